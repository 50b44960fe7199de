/*
 * Checked throwable carrying only a message, which the other exception types extend.
 */
package com.yw01.lovefree.thirdparty.bugly.buglyexception;

public class PPSJException extends Throwable {
    public PPSJException(String s) {
        super(s);
    }
}
