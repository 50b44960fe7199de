/*
 * Stand-in for com.iflytek.cloud.SpeechError (iFlytek speech SDK, not served).
 */
package com.iflytek.cloud;

/**
 * Has no getErrorCode(), unlike the iFlytek SDK class.
 */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + ".(错误码:" + errorCode + ")" : getMessage();
    }
}
