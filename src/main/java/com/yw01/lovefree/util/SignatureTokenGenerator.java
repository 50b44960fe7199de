/*
 * Signs OSS requests for the client configured in OssUtils. generateToken joins the HTTP method,
 * content MD5, content type and date with newlines, appends the OSS headers and the resource with
 * no separator between them, and passes that string together with the two stored keys, each run
 * through KeyDecoder.decode, to OSSToolKit.generateToken.
 */
package com.yw01.lovefree.util;

import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.yw01.lovefree.util.codec.KeyDecoder;

class SignatureTokenGenerator extends TokenGenerator {
    SignatureTokenGenerator(OssUtils ossUtils, String accessKey, String secretKey) {
        this.ossUtils = ossUtils;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    private final OssUtils ossUtils;
    private final String accessKey;
    private final String secretKey;

    @Override
    public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
                                String resource) {
        StringBuilder sb = new StringBuilder();
        sb.append(httpMethod).append("\n").append(md5).append("\n").append(type).append("\n").append(date).append("\n")
                .append(ossHeaders).append(resource);
        return OSSToolKit.generateToken(KeyDecoder.decode(accessKey), KeyDecoder.decode(secretKey), sb.toString());
    }
}
