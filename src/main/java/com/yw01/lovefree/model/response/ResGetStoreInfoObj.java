/*
 * Response data with two strings, a categories name and a service time, each with a plain getter
 * and setter; neither value is parsed or checked here.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;

public class ResGetStoreInfoObj implements Serializable {
    private String categorysName;
    private String serviceTime;

    public String getCategorysName() {
        return categorysName;
    }

    public void setCategorysName(String categorysName) {
        this.categorysName = categorysName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
