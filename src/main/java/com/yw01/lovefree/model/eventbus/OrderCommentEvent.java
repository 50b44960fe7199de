/*
 * Marker event with no fields of its own, distinguished from other EventObj subclasses only by its
 * type.
 */
package com.yw01.lovefree.model.eventbus;

public class OrderCommentEvent extends EventObj
{

}
