/*
 * Stand-in for io.rong.imkit.model.UIMessage (RongCloud IMKit, not served): a message as a chat row
 * shows it.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {

    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message getMessage() {
        return message;
    }
}
