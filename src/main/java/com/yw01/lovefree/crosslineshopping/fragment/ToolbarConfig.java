package com.yw01.lovefree.crosslineshopping.fragment;

/**
 * What a fragment wants its host's toolbar to show: title, back button, menu, share and cart.
 */
public class ToolbarConfig {
    public String title;
    public boolean visible = true;
    public boolean showTitle = true;
    public boolean showBack;
    public boolean showBackButton;
    public boolean showMenu;
    public int menuType;
    public boolean showShare;
    public boolean showCart;
    public int type;
}
