/*
 * Stand-in for io.rong.imkit.widget.provider.LocationInputProvider (RongCloud IMKit, not served): the
 * "location" plugin asks the app's RongIM.LocationProvider for a place and sends the LocationMessage
 * it answers to the open conversation.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        // The plugin icon here is a plain blue colour, where the library's provider draws a
        // location icon resource.
        return new ColorDrawable(0xFF2196F3);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = RongContext.getInstance().getLocationProvider();
        final Conversation conversation = getCurrentConversation();
        if (provider == null || conversation == null) {
            return;
        }
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage locationMessage) {
                RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(),
                        conversation.getConversationType(), locationMessage), null, null, null);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
