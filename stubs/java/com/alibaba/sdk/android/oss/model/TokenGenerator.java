/*
 * Stand-in for com.alibaba.sdk.android.oss.model.TokenGenerator (old Aliyun OSS API, not served): the
 * app's signer; the stand-in sends its token as the request's Authorization header.
 */
package com.alibaba.sdk.android.oss.model;

public abstract class TokenGenerator {

    public abstract String generateToken(String httpMethod, String md5, String type, String date,
                                         String ossHeaders, String resource);
}
