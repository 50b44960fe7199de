/*
 * Carries one RongCloud event as a single object: a connection change, a received or sent message,
 * a push notification or an unread count. eventType tells which payload field is set. Each
 * constructor fills eventType and only the fields for that kind, and the rest stay null or 0.
 * Readers should check eventType before trusting a payload getter; for example, getMessage returns
 * null for an unread-count event.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

import java.io.Serializable;

/**
 * 消息事件类
 */
public class MessageEvent implements Serializable {

	/**
	 * Every constant except RECEIVE_PUSH_MESSAGE returns super.toString(), which for an enum is
	 * the constant's name. RECEIVE_PUSH_MESSAGE prints its Chinese label instead.
	 */
	public static enum EVENT_TYPE {
		/** 连接状态 */
		CONNECTION_STATUS {
			@Override
			public String toString() {
				return super.toString();
			}
		},
		/** 接收到消息 */
		RECEIVE_MESSAGE {
			@Override
			public String toString() {
				return super.toString();
			}
		},
		/** 接收到推送消息 */
		RECEIVE_PUSH_MESSAGE {
			@Override
			public String toString() {
				return "接收到推送消息";
			}
		},
		/** 发送消息 */
		SEND_MESSAGE {
			@Override
			public String toString() {
				return super.toString();
			}
		},
		/** 消息已发出标志 */
		SENT_MESSAGE {
			@Override
			public String toString() {
				return super.toString();
			}
		},
		/** 断开连接 */
		DISCONNECT_RC {
			@Override
			public String toString() {
				return super.toString();
			}
		},
		/** 重新连接 */
		RECONNECT_RC {
			@Override
			public String toString() {
				return super.toString();
			}
		},
		/** 未读消息数 */
		UNREAD_COUNT {
			@Override
			public String toString() {
				return super.toString();
			}
		}
	}

	/** 连接状态 */
	private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;
	/** 消息事件类型 */
	private EVENT_TYPE eventType;
	/** 接收或者发送的消息 */
	private Message message;
	/** 未读消息数 */
	private int unreadTotalCount;
	/** 消息路由发出的类型 */
	private RongIM.SentMessageErrorCode sentMessageErrorCode;
	/** 推送消息 */
	private PushNotificationMessage pushNotificationMessage;

	/**
	 * Leaves every field unset, eventType included, so the setters must fill in the event
	 * afterwards.
	 */
	public MessageEvent() {

	}

	/**
	 * @param eventType
	 * 			事件类型为：连接状态、断开连接、重新连接
	 */
	public MessageEvent(EVENT_TYPE eventType) {
		// Serves kinds that carry no payload; every other field stays null or 0.
		this.eventType = eventType;
	}

	/**
	 * @param eventType
	 * 			事件类型为：接收消息、发送消息
	 * @param message
	 * 			接收或者发送的消息
	 */
	public MessageEvent(EVENT_TYPE eventType, Message message) {
		this.eventType = eventType;
		// sentMessageErrorCode stays null here; the three-argument constructor is the one that
		// also records it.
		this.message = message;
	}

	/**
	 *
	 * @param eventType
	 *          事件类型为：接收到推送消息
	 * @param pushNotificationMessage
	 *          推送消息
	 */
	public MessageEvent(EVENT_TYPE eventType, PushNotificationMessage pushNotificationMessage) {
		this.eventType = eventType;
		this.pushNotificationMessage = pushNotificationMessage;
	}

	/**
	 *
	 * @param eventType
	 *          事件类型为：未读消息数
	 * @param unreadTotalCount
	 *          未读消息数
     */
	public MessageEvent(EVENT_TYPE eventType, int unreadTotalCount) {
		this.eventType = eventType;
		// unreadTotalCount is 0 in every other constructor too, so only eventType UNREAD_COUNT
		// marks this 0 as a real count.
		this.unreadTotalCount = unreadTotalCount;
	}

	/**
	 * @param eventType
	 * 			事件类型为：消息已发出标志
	 * @param message
	 * 			发出的消息
	 * @param sentMessageErrorCode
	 * 			消息路由发出的类型
	 */
	public MessageEvent(EVENT_TYPE eventType, Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		this.eventType = eventType;
		this.message = message;
		// This is the only constructor that sets sentMessageErrorCode; elsewhere it stays null
		// until setSentMessageErrorCode is called.
		this.sentMessageErrorCode = sentMessageErrorCode;
	}

	/**
	 * @param eventType
	 * 			事件类型为：连接状态、断开连接、重新连接
	 * @param connectionStatus
	 * 			连接状态
	 */
	public MessageEvent(EVENT_TYPE eventType, RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		this.eventType = eventType;
		// connectionStatus is assigned only in this constructor.
		this.connectionStatus = connectionStatus;
	}

	/**
	 * 获取消息路由发出的类型
	 * @return 消息路由发出的类型
	 */
	public RongIM.SentMessageErrorCode getSentMessageErrorCode() {
		return sentMessageErrorCode;
	}

	/**
	 * 设置消息路由发出的类型
	 * @param sentMessageErrorCode 消息路由发出的类型
	 */
	public void setSentMessageErrorCode(RongIM.SentMessageErrorCode sentMessageErrorCode) {
		this.sentMessageErrorCode = sentMessageErrorCode;
	}

	/**
	 * 获取事件类型
	 * @return 事件类型
	 */
	public EVENT_TYPE getEventType() {
		return eventType;
	}

	/**
	 * 设置事件类型
	 * @param eventType 事件类型
	 */
	public void setEventType(EVENT_TYPE eventType) {
		this.eventType = eventType;
	}

	/**
	 * 获取接收或者发送的消息
	 * @return 接收或者发送的消息
	 */
	public Message getMessage() {
		return message;
	}

	/**
	 * 设置接收或者发送的消息
	 * @param message 接收或者发送的消息
	 */
	public void setMessage(Message message) {
		this.message = message;
	}

	public int getUnreadTotalCount() {
		return unreadTotalCount;
	}

	public void setUnreadTotalCount(int unreadTotalCount) {
		this.unreadTotalCount = unreadTotalCount;
	}

	public PushNotificationMessage getPushNotificationMessage() {
		return pushNotificationMessage;
	}

	public void setPushNotificationMessage(PushNotificationMessage pushNotificationMessage) {
		this.pushNotificationMessage = pushNotificationMessage;
	}

	@Override
	public String toString() {
		// Object's default text, the class name and a hash, with no event fields.
		return super.toString();
	}
}
