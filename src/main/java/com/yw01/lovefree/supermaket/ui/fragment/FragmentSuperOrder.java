package com.yw01.lovefree.supermaket.ui.fragment;

import com.yw01.lovefree.ui.FragmentBase;

/**
 * 超市 - 我的订单
 */
public class FragmentSuperOrder extends FragmentBase {

}
