/*
 * Stand-in for com.umeng.update.UpdateResponse (Umeng app update, not served): the description of a
 * newer version.
 */
package com.umeng.update;

public class UpdateResponse {

    public String updateLog;
}
