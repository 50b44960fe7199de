package com.yw01.lovefree.model.eventbus;

import java.io.Serializable;

/**
 *
 * EventBus 推送对象封装
 *
 */
public class EventObj implements Serializable{
}
