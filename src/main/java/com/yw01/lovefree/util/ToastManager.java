/*
 * Process-wide singleton that shows messages either in an AlertDialog tied to an ActivityBase or
 * in one reused Toast. showDialog keeps a single dialog for the current context, rebuilds it when
 * the context changes, and only changes the message if the dialog is already showing. Each
 * showToast overload funnels into the (Context, String, int) one. That method reuses one Toast and
 * schedules a CancelToastRunnable on its handler to cancel it after the chosen delay, first
 * removing any pending cancel so each new message restarts the timer.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.ui.ActivityBase;

public class ToastManager {

    private static final ToastManager instance = new ToastManager();
    private AlertDialog dialog;
    private Context context;

    private ToastManager() {

    }

    public static ToastManager getInstance() {
        return instance;
    }

    public void show() {
    }

    public void showDialog(Context context, String msg) {
        // Only a non-finishing ActivityBase with a non-empty message is accepted; anything else is
        // ignored silently.
        if (context == null || TextUtils.isEmpty(msg) || !(context instanceof ActivityBase) || ((ActivityBase) context).isFinishing()) {
            return;
        }
        // A dialog built for an earlier context is dropped, so a new one is created for the
        // current activity.
        if (this.context != context) {
            dialog = null;
        }
        this.context = context;
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setCancelable(true).create();
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示吐司
     *
     * @param context 上下文（建议传入Activity对象）
     * @param resId   输入资源文件ID
     */
    public void showToast(Context context, int resId) {
        // A null context yields null text, which the (Context, String, int) overload rejects;
        // duration 1 maps to a 3500 ms hide delay there.
        showToast(context, context != null ? context.getString(resId) : null, 1);
    }

    /**
     * 显示吐司
     *
     * @param context 上下文（建议传入Activity对象）
     * @param text    输入文本
     */
    public void showToast(Context context, String text) {
        showToast(context, text, 1);
    }

    /**
     * 显示吐司
     *
     * @param context  上下文（建议传入Activity对象）
     * @param resId    输入资源文件ID
     * @param duration 时长
     */
    public void showToast(Context context, int resId, int duration) {
        showToast(context, context != null ? context.getString(resId) : null, duration);
    }

    /**
     * Created while the singleton is built, so it is bound to the Looper of the thread that first
     * loads ToastManager.
     */
    private Handler handler = new Handler();

    /**
     * 显示吐司
     *
     * @param context  上下文（建议传入Activity对象）
     * @param text     输入文本
     * @param duration 时长
     */
    public void showToast(Context context, String text, int duration) {
        if (context == null || null == text || text.isEmpty()) {
            return;
        }
        // Cancels the pending hide for the previous message so it cannot cut the new message
        // short.
        handler.removeCallbacks(hideToastTask);

        if (toast != null) {
            toast.setText(text);
        } else {
            // Built on the application object rather than the passed context; later calls only
            // replace its text.
            toast = Toast
                    .makeText(Application.instance, text, Toast.LENGTH_SHORT);
        }
        // Maps duration to the hide delay: 0 gives 2000 ms, 1 gives 3500 ms, and any other value
        // gives 3000 ms. The Toast itself is always created with LENGTH_SHORT.
        int d = 3000;
        switch (duration) {
            case 0:
                d = 2000;
                break;
            case 1:
                d = 3500;
                break;
        }

        handler.postDelayed(hideToastTask, d);

        toast.show();

    }

    /**
     * Package-visible so CancelToastRunnable can cancel it; it is null until the first accepted
     * showToast call.
     */
    Toast toast;
    private Runnable hideToastTask = new CancelToastRunnable(this);
}
