/*
 * One-button alert. Each constructor inflates the layout and binds the title and button first, so
 * setTitle and setButtonText work right away, even before the dialog is shown. A click goes to the
 * registered listener; the dialog never dismisses itself, so the listener must do that if needed.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yw01.lovefree.R;

public class SingleButtonDialog extends BaseDialog implements View.OnClickListener {
    private OnButtonClickListener buttonListener;
    private TextView titleView;
    private Button positiveButton;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public SingleButtonDialog(Context context) {
        super(context);
        // This constructor leaves the title and button text as set in the layout, and the button
        // does nothing until a listener is set.
        initViews();
    }

    public SingleButtonDialog(Context context, String title, String buttonText, OnButtonClickListener buttonListener) {
        super(context);
        initViews();
        setTitle(title);
        setButtonText(buttonText);
        setOnButtonClickListener(buttonListener);
    }

    public SingleButtonDialog(Context context, String title) {
        super(context);
        initViews();
        setTitle(title);
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence): a String argument lands here
     * and fills the layout's title view, while a CharSequence argument goes to the window title.
     */
    public void setTitle(String text) {
        this.titleView.setText(text);
    }

    public void setButtonText(String text) {
        this.positiveButton.setText(text);
    }

    private void initViews() {
        setContentView(R.layout.single_button_alert_dialog_layout);
        this.titleView = (TextView) findViewById(R.id.title);
        this.positiveButton = (Button) findViewById(R.id.btnPositive);
        this.positiveButton.setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPositive:
                // With no listener, the click is ignored and the dialog stays open.
                if (this.buttonListener != null) {
                    this.buttonListener.onButtonClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
