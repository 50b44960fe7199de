/*
 * Response wrapping a list of PayModeType entries; the setter stores the given list by reference
 * and the getter returns it as is.
 */
package com.yw01.lovefree.model.response;

import com.yw01.lovefree.model.PayModeType;

import java.io.Serializable;
import java.util.List;

public class ResGetPayListObj implements Serializable {
    private List<PayModeType> list;

    public List<PayModeType> getList() {
        return list;
    }

    public void setList(List<PayModeType> _list) {
        list = _list;
    }
}
