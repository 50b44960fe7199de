package com.yw01.lovefree.model.eventbus;

/**
 * @Descriptions :token超时
 */
public class TimeOutExitEvent extends EventObj {
}
