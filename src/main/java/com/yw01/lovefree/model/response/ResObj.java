package com.yw01.lovefree.model.response;

import com.yw01.lovefree.model.Page;

import java.io.Serializable;

/**
 * The reply envelope of every request made through network.ApiRequest: {code, msg, data, page}.
 * data holds the object the reply of that path parses into.
 */
public class ResObj implements Serializable {

    public static final int CODE_SUCCESS = 0;

    /**
     * Stays -1 when the reply has no code.
     */
    private int code = -1;
    private String msg;
    private Object data; // 按接口解析出的数据
    private Page page;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
