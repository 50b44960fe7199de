/*
 * Stand-in for io.rong.notification.PushNotificationMessage (RongCloud push, not served): a push
 * notification for a message while the app is not connected. The in-process client has no push
 * channel, so none is ever made.
 */
package io.rong.notification;

public class PushNotificationMessage {

    private PushNotificationMessage() {
    }
}
