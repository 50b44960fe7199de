package com.yw01.lovefree.supermaket.ui.fragment;

import com.yw01.lovefree.ui.FragmentBase;

/**
 * 超市 - 分类
 */
public class FragmentSuperCategory extends FragmentBase {

}
