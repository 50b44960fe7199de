package com.yw01.lovefree.model.request;

import java.io.Serializable;

/**
 * @Description: 接口请求参数模型
 */
public class ReqObj implements Serializable {

    //是否需要在请求参数中添加appId&token，默认接口都是需要的，
    //需要重写此方法即可
    public boolean needAuth(){
        // Subclasses return false to leave appId and token out.
        return true;
    }
}
