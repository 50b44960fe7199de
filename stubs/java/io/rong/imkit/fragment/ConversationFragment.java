/*
 * Stand-in for io.rong.imkit.fragment.ConversationFragment (RongCloud IMKit chat screen, not served; the
 * chat UI kit is not rebuilt). A plain fragment for the conversation named by its activity's intent
 * data (rong://<pkg>/conversation/<type>?targetId=<id>): the conversation's latest messages (a row per
 * message, drawn by the registered message template when there is one, else as text; a tap goes to the
 * ConversationBehaviorListener), a row of the input plugins set for the type, and a text box with a
 * send button that sends a TextMessage through RongIM. Opening it marks the conversation read.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;
import java.util.Locale;

/**
 * Builds plain views in code for the conversation that its activity's intent names, unlike the
 * kit's chat screen. It shows only the 50 latest messages and never loads older history, and a
 * text box with a send button is its only built-in input besides the plugin buttons.
 */
public class ConversationFragment extends Fragment {

    private static final int SHOWN_MESSAGES = 50;

    private Conversation conversation;
    private LinearLayout messageList;
    private ScrollView scroller;
    private EditText input;

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        conversation = conversationOf(getActivity() == null ? null : getActivity().getIntent());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        scroller = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(messageList);
        root.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout plugins = new LinearLayout(context);
        plugins.setOrientation(LinearLayout.HORIZONTAL);
        if (conversation != null) {
            for (final InputProvider.ExtendProvider provider : RongContext.getInstance().getExtendProviders(conversation.getConversationType())) {
                provider.onAttached(this, conversation);
                Button button = new Button(context);
                button.setText(provider.obtainPluginTitle(context));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onPluginClick(v);
                    }
                });
                plugins.addView(button);
            }
        }
        root.addView(plugins);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversation != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
        }
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (conversation != null) {
            for (InputProvider.ExtendProvider provider : RongContext.getInstance().getExtendProviders(conversation.getConversationType())) {
                provider.onActivityResult(requestCode, resultCode, data);
            }
        }
        refresh();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (conversation == null || TextUtils.isEmpty(text)) {
            return;
        }
        Message message = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, text, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (input != null) {
                    input.setText("");
                }
                refresh();
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                refresh();
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void refresh() {
        if (messageList == null || conversation == null || getActivity() == null) {
            return;
        }
        messageList.removeAllViews();
        List<Message> latest = RongIMClient.getInstance().getLatestMessages(conversation.getConversationType(),
                conversation.getTargetId(), SHOWN_MESSAGES);
        if (latest == null) {
            return;
        }
        final Context context = getActivity();
        int position = 0;
        for (int i = latest.size() - 1; i >= 0; i--) {
            final Message message = latest.get(i);
            final MessageContent content = message.getContent();
            if (content == null || content instanceof CommandNotificationMessage) {
                continue;
            }
            final IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(content.getClass());
            final View row;
            final int rowPosition = position++;
            if (template != null) {
                row = template.newView(context, messageList);
                template.bindView(row, rowPosition, content, UIMessage.obtain(message));
            } else {
                TextView text = new TextView(context);
                text.setText(senderName(message) + ": " + summary(content));
                row = text;
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    boolean handled = listener != null && listener.onMessageClick(context, v, message);
                    if (!handled && template != null) {
                        template.onItemClick(v, rowPosition, content, UIMessage.obtain(message));
                    }
                }
            });
            messageList.addView(row);
        }
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private static String senderName(Message message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            return "我";
        }
        UserInfo info = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : String.valueOf(message.getSenderUserId());
    }

    private static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof LocationMessage) {
            return "[位置] " + (((LocationMessage) content).getPoi() == null ? "" : ((LocationMessage) content).getPoi());
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        return "[" + content.getClass().getSimpleName() + "]";
    }

    private static Conversation conversationOf(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getQueryParameter("targetId") == null || data.getLastPathSegment() == null) {
            return null;
        }
        Conversation conversation = new Conversation();
        try {
            conversation.setConversationType(Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US)));
        } catch (IllegalArgumentException e) {
            return null;
        }
        conversation.setTargetId(data.getQueryParameter("targetId"));
        return conversation;
    }
}
