/*
 * Holds the Alipay callback URL and the partner, seller, private-key and public-key values in the
 * form they are stored in. Each getDecode getter runs its stored value through KeyDecoder.decode
 * on every call, with nothing cached, and returns null when the value is null or empty.
 * AlipayHelper uses the decoded partner, seller and private key to build and sign the order, and
 * PayRunnable passes the decoded public key to PayResult. The underscore-named getters and setters
 * read and write the stored, undecoded values.
 */
package com.yw01.lovefree.thirdparty.alipay.utils;

import android.text.TextUtils;

import com.yw01.lovefree.util.codec.KeyDecoder;

import java.io.Serializable;

/**
 * 支付宝支付参数
 *
 */
public class AlipayParam implements Serializable {

    /**
     * Passed unchanged into the order string as notify_url.
     */
    private String callback;

    private String defaultPartner;
    private String defaultSeller;
    private String privateKey;
    private String publicKey;

    public String getDecodeDefaultPartner() {
        return !TextUtils.isEmpty(defaultPartner) ? KeyDecoder
                .decode(defaultPartner) : null;
    }

    public String getDecodeDefaultSeller() {
        return !TextUtils.isEmpty(defaultSeller) ? KeyDecoder
                .decode(defaultSeller) : null;
    }

    public String getDecodePrivateKey() {
        return !TextUtils.isEmpty(privateKey) ? KeyDecoder
                .decode(privateKey) : null;
    }

    public String getDecodePublicKey() {
        return !TextUtils.isEmpty(publicKey) ? KeyDecoder
                .decode(publicKey) : null;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getDefault_partner() {
        return defaultPartner;
    }

    public void setDefault_partner(String default_partner) {
        this.defaultPartner = default_partner;
    }

    public String getDefault_seller() {
        return defaultSeller;
    }

    public void setDefault_seller(String default_seller) {
        this.defaultSeller = default_seller;
    }

    public String getPrivate_key() {
        return privateKey;
    }

    public void setPrivate_key(String private_key) {
        this.privateKey = private_key;
    }

    public String getPublic_key() {
        return publicKey;
    }

    public void setPublic_key(String public_key) {
        this.publicKey = public_key;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
