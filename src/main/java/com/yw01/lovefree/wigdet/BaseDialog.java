package com.yw01.lovefree.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's own dialogs: a plain dialog without the system title bar. Subclasses set their
 * content and title themselves.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any setContentView of a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
