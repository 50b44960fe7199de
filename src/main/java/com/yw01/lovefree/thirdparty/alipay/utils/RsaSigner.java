package com.yw01.lovefree.thirdparty.alipay.utils;

import android.util.Base64;

import com.yw01.lovefree.util.LogUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Alipay's "RSA" signature: SHA1withRSA over the UTF-8 text, keys and signatures in Base64
 * (private key PKCS#8, public key X.509).
 */
public class RsaSigner {

    private static final String TAG = "RsaSigner";
    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    /**
     * The Base64 signature of the content, or null when the key is unusable.
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance(ALGORITHM)
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    /**
     * Whether sign is a valid signature of the content under the public key.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance(ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return false;
        }
    }
}
