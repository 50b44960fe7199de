/*
 * Holds a decoded server result: a code, a message, optional paging data, and the payload kept as
 * raw JSON text. The getObject, getObjectList and getObjectString helpers decode that text, or a
 * string passed in, with fastjson when called. Each helper handles bad input in its own way.
 */
package com.yw01.lovefree.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.model.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求结果
 */
public class NetworkResult {

    /**
     * Stays -1 unless a parsed result or setCode sets it.
     */
    private int code  = -1;
    private String data;
    private String msg;
    private Page page;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns null when parsing fails; the exception is only logged.
     */
    public <T> T getObject(Class<T> clazz){
        T t = null;
        try {
         t = JSON.parseObject(data, clazz);
        } catch (Exception e) {
            LogUtils.e("NetworkResult", " ");
        }
        return t;
    }

    public <T> T getObject(String jsonStr, Class<T> clazz){
        T t = null;
        try {
            t = JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
            LogUtils.e("NetworkResult", " ");
        }
        return t;
    }

    /**
     * A parse failure gives an empty list instead of an exception.
     */
    public <T> List<T> getObjectList(Class<T> clazz){
        LogUtils.i("TAG", " =========  " + data);
        List<T> t = null;
        try {
            t = JSON.parseArray(data, clazz);
        } catch (Exception e) {
            t = new ArrayList<T>();
        }
        return  t;
    }

    public <T> List<T> getObjectList(String jsonStr, Class<T> clazz){
        List<T> t = null;
        try {
            t = JSON.parseArray(jsonStr, clazz);
        } catch (Exception e) {
            ;
        }
        // Both a null parse result and a parse failure become an empty list.
        return t == null ?  new ArrayList<T>() :  t ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getObjectString(String target){
        String t  = null;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // A missing key, or a payload that parses to null, gives an empty string; a parse
            // exception leaves the result null.
            if (jsonObject != null && jsonObject.containsKey(target)) {
                t = jsonObject.getString(target);
            }else {
                t = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public String getObjectString(String jsonStr, String target){
        String t  = null;
            // Unlike the overload above, parse exceptions from jsonStr reach the caller.
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject != null && jsonObject.containsKey(target)) {
                t = jsonObject.getString(target);
            }else {
                t = "";
            }
        return t;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
