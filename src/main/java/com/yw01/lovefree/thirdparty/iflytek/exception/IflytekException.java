/*
 * Message-only PPSJException subtype, so any handler for PPSJException catches it too.
 */
package com.yw01.lovefree.thirdparty.iflytek.exception;

import com.yw01.lovefree.thirdparty.bugly.buglyexception.PPSJException;

public class IflytekException extends PPSJException {
    public IflytekException(String s) {
        super(s);
    }
}
