/*
 * Message-only PPSJException subtype, so a handler for PPSJException also catches it.
 */
package com.yw01.lovefree.thirdparty.bugly.buglyexception;

public class RongCloudException extends PPSJException {
    public RongCloudException(String s) {
        super(s);
    }
}
