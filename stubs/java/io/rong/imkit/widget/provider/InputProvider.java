/*
 * Stand-in for io.rong.imkit.widget.provider.InputProvider (RongCloud IMKit, not served): a plugin of
 * the chat input area. ConversationFragment attaches each plugin to itself and the open conversation;
 * a plugin can start an activity for a result through it.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

    private final RongContext context;
    private Fragment fragment;
    private Conversation conversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** Called by ConversationFragment when it shows this plugin for a conversation. */
    public void onAttached(Fragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    public Conversation getCurrentConversation() {
        return conversation;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
