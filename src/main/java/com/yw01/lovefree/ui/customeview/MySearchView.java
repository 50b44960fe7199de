/*
 * Builds a one-row search bar in code. A white container holds the keyword field and a "×" clear
 * button, and after it come a search button that starts hidden and a "取消" button. All three
 * buttons route to this view's onClick, which tells them apart by identity. The field's keyboard
 * action and text changes go to SearchEditorActionListener and SearchTextWatcher, which receive
 * this view, and the watcher also receives the clear button. Both the button clicks and those
 * helpers report to the OnSearchViewActionListener set through setOnSearchViewActionListener.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.util.StringUtils;

/**
 * Search bar: a keyword field with a clear button, an optional search button and a cancel
 * ("done") button. It reports to its OnSearchViewActionListener: action 1 with the keyword when a
 * search is asked for (keyboard or search button), 2 when the keyword has been cleared, 3 when
 * cancel is clicked. Built in code.
 */
public class MySearchView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "MySearchView";

    public interface OnSearchViewActionListener {
        void onAction(int action, String keyword);
    }

    EditText editText;
    private final TextView clearButton;
    private final TextView searchButton;
    private final TextView doneButton;
    private final LinearLayout editContainer;
    /**
     * The setter puts the same listener into both fields, but onClick reads only actionListener.
     */
    OnSearchViewActionListener actionListener;
    OnSearchViewActionListener onActionListener;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is 8dp and vertical padding is half of that, for example 16 px and 8
        // px at density 2.
        int padding = dp(8);
        setPadding(padding, padding / 2, padding, padding / 2);

        editContainer = new LinearLayout(context);
        editContainer.setOrientation(HORIZONTAL);
        editContainer.setGravity(Gravity.CENTER_VERTICAL);
        editContainer.setBackgroundColor(Color.WHITE);
        editContainer.setPadding(padding, 0, padding / 2, 0);
        // The field container takes the width the buttons leave over and is a fixed 36dp tall.
        addView(editContainer, new LayoutParams(0, dp(36), 1));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        editText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        editText.setHintTextColor(Color.GRAY);
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The keyboard shows a search key, and its press arrives at the SearchEditorActionListener
        // set below.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editContainer.addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        clearButton = createButton(context, "×");
        clearButton.setTextColor(Color.GRAY);
        // INVISIBLE, not GONE, keeps its 28dp slot, so the field's width does not jump when the
        // button appears.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setEnabled(false);
        editContainer.addView(clearButton, new LayoutParams(dp(28), LayoutParams.MATCH_PARENT));

        searchButton = createButton(context, "搜索");
        // The search button is GONE until setSearchBtnVisibility shows it.
        searchButton.setVisibility(View.GONE);
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        doneButton = createButton(context, "取消");
        addView(doneButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // The listeners are attached only after every view exists, so no callback runs on a partly
        // built bar.
        editText.addTextChangedListener(new SearchTextWatcher(this, clearButton));
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setPadding(dp(8), 0, dp(4), 0);
        // Every button made here reports to onClick, so a new button must get its own branch
        // there.
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Converts dp to pixels and truncates, for example 36dp at density 1.5 gives 54 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnSearchViewActionListener(OnSearchViewActionListener listener) {
        this.actionListener = listener;
        this.onActionListener = listener;
    }

    public void setSearchHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextSize(int sp) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setEditViewGravity(int gravity) {
        editText.setGravity(gravity);
    }

    /**
     * Changes the background of the field's container, not of the whole bar.
     */
    public void setMySearchViewEditBG(int resId) {
        editContainer.setBackgroundResource(resId);
    }

    public void setDoneBtnVisibility(int visibility) {
        doneButton.setVisibility(visibility);
    }

    public void setSearchBtnVisibility(int visibility) {
        searchButton.setVisibility(visibility);
    }

    public void setSearchBtnEnabled(boolean enabled) {
        searchButton.setEnabled(enabled);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /** Puts a keyword in the field with the cursor at its end. */
    public void setSearchInputViewText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            // Clearing goes through setText, so the text watcher sees the change like any other
            // edit.
            editText.setText("");
        } else if (v == searchButton) {
            String keyword = editText.getText().toString();
            // A keyword for which StringUtils.isEmpty is true is not reported, and neither is any
            // click while no listener is set.
            if (actionListener != null && !StringUtils.isEmpty(keyword)) {
                actionListener.onAction(1, keyword);
            }
        } else if (v == doneButton) {
            if (actionListener != null) {
                // Cancel reports the current text even when it is empty.
                actionListener.onAction(3, editText.getText().toString());
            }
        }
    }
}
