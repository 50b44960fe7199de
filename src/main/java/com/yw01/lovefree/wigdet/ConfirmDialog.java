/*
 * A two-button dialog with a title, built on BaseDialog, that routes button clicks to optional
 * positive and negative listener interfaces. Every constructor inflates the layout and wires both
 * buttons to onClick, which dispatches by view id. Listeners are read at click time, so they can
 * be replaced after construction. The buttons do not close the dialog by themselves.
 * showConfirmDialog installs wrapping listeners that dismiss first and then call the caller's
 * listener.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yw01.lovefree.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private ConfirmPositiveListener positiveListener;
    private ConfirmNegativeListener negativeListener;

    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(Context context) {
        super(context);
        this.initViews();
    }

    public ConfirmDialog(Context context, String title, ConfirmPositiveListener positiveListener, ConfirmNegativeListener negativeListener) {
        super(context);
        this.initViews();
        this.setTitle(title);
        this.setOnPostitiveButtonClickListener(positiveListener);
        this.setOnNegativeButtonClickListener(negativeListener);
    }

    public ConfirmDialog(Context context, String title) {
        super(context);
        this.initViews();
        this.setTitle(title);
    }

    /**
     * The title and button text setters use the views found here without null checks, so initViews
     * has to run before them. Every constructor does that.
     */
    private void initViews() {
        this.setContentView(R.layout.alert_dialog_layout);
        this.titleView = (TextView)this.findViewById(R.id.title);
        this.positiveButton = (Button)this.findViewById(R.id.btnPositive);
        this.negativeButton = (Button)this.findViewById(R.id.btnNegative);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Unlike the other setters, this one checks the buttons for null before using them.
     */
    public void setButtonTextColor(int color) {
        if(this.positiveButton != null) {
            this.positiveButton.setTextColor(color);
        }

        if(this.negativeButton != null) {
            this.negativeButton.setTextColor(color);
        }
    }

    public void setPositiveButtonText(String text) {
        this.positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text) {
        this.negativeButton.setText(text);
    }

    public void setOnPostitiveButtonClickListener(ConfirmPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setOnNegativeButtonClickListener(ConfirmNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * If the listener for a button is null, the click does nothing and the dialog stays open. Ids
     * other than the two buttons are ignored.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnPositive:
                if(this.positiveListener != null) {
                    this.positiveListener.onPositiveButtonClick();
                }
                break;
            case R.id.btnNegative:
                if(this.negativeListener != null) {
                    this.negativeListener.oNegativeButtonClick();
                }
                break;
            default:
        }

    }

    public static ConfirmDialog newInstance(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * Shows title and message with the given button texts. Either button closes the dialog; the
     * positive one then calls positiveListener.
     */
    public void showConfirmDialog(String positiveText, String negativeText, String title, String message,
                                  ConfirmPositiveListener positiveListener) {
        // A title of "Delete?" with the message "Cannot undo" becomes "Delete?\nCannot undo". A
        // null or empty message leaves just the title.
        setTitle(message == null || message.length() == 0 ? title : title + "\n" + message);
        setPositiveButtonText(positiveText);
        setNegativeButtonText(negativeText);
        // Both listeners replace any set earlier, for example through the four-argument
        // constructor.
        setOnPostitiveButtonClickListener(new DismissingPositiveListener(this, positiveListener));
        setOnNegativeButtonClickListener(new DismissingNegativeListener(this));
        show();
    }

    /**
     * dismiss is only called while the dialog is showing.
     */
    public void dismissAllowingStateLoss() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Closes the dialog before calling the wrapped listener, so that listener runs with the dialog
     * already closed. A null listener just closes it.
     */
    private static class DismissingPositiveListener implements ConfirmPositiveListener {
        private final ConfirmDialog dialog;
        private final ConfirmPositiveListener listener;

        DismissingPositiveListener(ConfirmDialog dialog, ConfirmPositiveListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onPositiveButtonClick() {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositiveButtonClick();
            }
        }
    }

    /**
     * The negative button in showConfirmDialog only closes the dialog.
     */
    private static class DismissingNegativeListener implements ConfirmNegativeListener {
        private final ConfirmDialog dialog;

        DismissingNegativeListener(ConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void oNegativeButtonClick() {
            dialog.dismiss();
        }
    }

    public interface ConfirmNegativeListener {
        void oNegativeButtonClick();
    }

    public interface ConfirmPositiveListener {
        void onPositiveButtonClick();
    }
}
