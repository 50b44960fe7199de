package com.yw01.lovefree.model.eventbus;

/**
 * 通知结束当前activity
 */
public class ActivityFinishEvent extends EventObj
{

}
