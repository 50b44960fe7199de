package com.yw01.lovefree.supermaket.ui.fragment;

import com.yw01.lovefree.ui.FragmentBase;

/**
 * 超市 - 购物车
 */
public class FragmentSuperCart extends FragmentBase {

}
