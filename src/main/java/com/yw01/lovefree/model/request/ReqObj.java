/*
 * Base class for request parameter models. It carries a body content type that fastjson leaves out
 * of the serialized parameters, and a needAuth switch that subclasses override to stop appId and
 * token from being added.
 */
package com.yw01.lovefree.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @Description: 接口请求参数模型
 */
public class ReqObj implements Serializable {

    //请求体的格式, 如 ContentTypes.JSON; 为空时按表单发送. 它本身不作为参数发送
    private String contentType;

    public ReqObj() {
    }

    public ReqObj(String contentType) {
        this.contentType = contentType;
    }

    @JSONField(serialize = false)
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    //是否需要在请求参数中添加appId&token，默认接口都是需要的，
    //需要重写此方法即可
    public boolean needAuth(){
        return true;
    }
}
