/*
 * Text input with a clear button. The layout is inflated, its EditText and cancel view are bound
 * by ButterKnife, and the setters forward to the EditText. Each text change runs
 * afterTextChangedByButterKnife, which shrinks the cancel view away when the text becomes empty
 * and grows it back when text returns. Clicking the cancel view clears the text and reports action
 * 2 to the listener. Bindings are released on detach and made again on attach.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.yw01.lovefree.R;

public class OneKeyDeleteEditView extends RelativeLayout {
    @BindView(R.id.inputEditText)
    EditText inputEditText;
    @BindView(R.id.cancelView)
    View cancelView;
    /**
     * Non-null while the views are bound; set to null on detach so onAttachedToWindow knows it
     * must bind again.
     */
    private Unbinder unbinder;
    /**
     * The latest hide animation, kept so a show can cancel it if text arrives while it runs.
     */
    private AnimatorSet hideAnimatorSet;
    InputViewActionListener actionListener;
    /**
     * Last hint given to setHint, put back when the cancel view clears the text.
     */
    private String hint;

    public interface InputViewActionListener {
        void onAction(int whichOne);
    }

    public OneKeyDeleteEditView(Context context) {
        super(context);
        init();
    }

    public OneKeyDeleteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OneKeyDeleteEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.one_key_delete_edit_view, this);
        unbinder = ButterKnife.bind(this, this);
    }

    public void setHint(String hint) {
        // Each setter here does nothing while inputEditText is null; setHint then also leaves the
        // saved hint unchanged.
        if (inputEditText != null) {
            this.hint = hint;
            inputEditText.setHint(hint);
        }
    }

    public void setInputType(int inputType) {
        if (inputEditText != null) {
            inputEditText.setInputType(inputType);
        }
    }

    public void setMaxLength(int maxLength) {
        if (inputEditText != null) {
            // Replaces any filters already on the field with this single length limit.
            InputFilter[] fs = { new InputFilter.LengthFilter(maxLength) };
            inputEditText.setFilters(fs);
        }
    }

    public void setTextChangedListener(TextWatcher watcher) {
        if (inputEditText != null) {
            inputEditText.addTextChangedListener(watcher);
        }
    }

    public String getText() {
        // Returns null rather than an empty string when the field is not bound.
        return inputEditText != null ? inputEditText.getText().toString() : null;
    }

    public void setText(String text) {
        if (inputEditText != null) {
            inputEditText.setText(text);
        }
    }

    public void setSelection(int start, int end) {
        if (inputEditText != null) {
            inputEditText.setSelection(start, end);
        }
    }

    public void setError(String errorText) {
        if (inputEditText != null) {
            inputEditText.setError(errorText);
        }
    }


    @OnClick(R.id.cancelView)
    public void onClickByButterknife(View v) {
        switch (v.getId()) {
            case R.id.cancelView:
                inputEditText.setText("");
                // The hint is reapplied only when one was saved through setHint.
                if (!TextUtils.isEmpty(hint)) {
                    inputEditText.setHint(hint);
                }
                if (actionListener != null) {
                    // 2 is the code reported for a clear; this class passes the listener no other
                    // code.
                    actionListener.onAction(2);
                }
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.inputEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedByButterKnife(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            if (cancelView.getVisibility() == View.VISIBLE) {//有visible才需要隐藏动画消失
                // A new 500 ms shrink of both scales from 1 to 0, with end handling in
                // CancelHideAnimatorListener; disabling the view at once stops further clear
                // clicks while it shrinks.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.playTogether(ObjectAnimator.ofFloat(cancelView, "scaleX",
                                1.0f, 0.0f),
                        ObjectAnimator.ofFloat(cancelView, "scaleY",
                                1.0f, 0.0f));
                animatorSet.addListener(new CancelHideAnimatorListener(
                        OneKeyDeleteEditView.this));
                hideAnimatorSet = animatorSet;
                animatorSet.start();
                cancelView.setEnabled(false);
            }
        } else {//有文字
            // A hide still running means the view is mid-shrink, so it is cancelled and the view
            // grown again. Example: typing one character right after clearing cancels the shrink
            // and starts a 0-to-1 grow. When the view is already visible and not hiding, nothing
            // runs.
            boolean hiding = hideAnimatorSet != null && hideAnimatorSet.isRunning();
            if (hiding) {
                hideAnimatorSet.cancel();
            }
            if (hiding || cancelView.getVisibility() == View.INVISIBLE) {
                cancelView.setEnabled(true);
                cancelView.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                cancelView.setVisibility(View.VISIBLE);
                animatorSet.playTogether(ObjectAnimator.ofFloat(cancelView, "scaleX",
                                0.0f,
                                1.0f),
                        ObjectAnimator.ofFloat(cancelView, "scaleY",
                                0.0f,
                                1.0f));
                animatorSet.addListener(new CancelShowAnimatorListener(
                        OneKeyDeleteEditView.this));
                animatorSet.start();
            }
        }
    }

    public void setInputViewActionListener(InputViewActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the view references taken by ButterKnife.bind; they are bound again on attach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
