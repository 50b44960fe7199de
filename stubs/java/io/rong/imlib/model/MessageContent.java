/*
 * Stand-in for io.rong.imlib.model.MessageContent (RongCloud IMLib, not served): the body of a message.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public abstract byte[] encode();
}
