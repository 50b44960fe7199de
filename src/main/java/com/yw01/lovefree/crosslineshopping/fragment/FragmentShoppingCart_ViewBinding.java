/*
 * Binds the shopping-cart fragment's fourteen views when the binding is built: lists, checkboxes,
 * buttons, texts, layouts and a slide view. Unbind nulls all of them. Every lookup is required and
 * typed, so the layout must contain each id with the matching widget class. The stored target
 * doubles as the bound/unbound state: unbind clears it, and a second unbind then throws
 * IllegalStateException. Only fields are bound here, and no click handlers are wired.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.autoSlideView.AutoSlideView;

/**
 * Binds the views of FragmentShoppingCart by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentShoppingCart_ViewBinding<T extends FragmentShoppingCart> implements Unbinder {
  /**
   * Holds the fragment whose fields receive the views. It becomes null once unbind has run.
   */
  protected T target;

  /**
   * The fields are ready as soon as this constructor returns. source is the object the Finder
   * searches for each id.
   */
  public FragmentShoppingCart_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This checkbox comes from check_all_, an id separate from check_all at the mSelectAllCheck
    // line, so the two are different views.
    target.mSelectAllCheck_ = finder.findRequiredViewAsType(source, R.id.check_all_, "field 'mSelectAllCheck_'", CheckBox.class);
    // This list uses list_exp_product and is a different RecyclerView from mProductList, which
    // uses list_product.
    target.mExpProductList = finder.findRequiredViewAsType(source, R.id.list_exp_product, "field 'mExpProductList'", RecyclerView.class);
    target.purchaseButton = finder.findRequiredViewAsType(source, R.id.button_purchase, "field 'purchaseButton'", Button.class);
    target.mProductList = finder.findRequiredViewAsType(source, R.id.list_product, "field 'mProductList'", RecyclerView.class);
    target.mSelectAllCheck = finder.findRequiredViewAsType(source, R.id.check_all, "field 'mSelectAllCheck'", CheckBox.class);
    target.txtNumber = finder.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtEdit = finder.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    target.mTableHeaderLayout = finder.findRequiredViewAsType(source, R.id.layout_table_head, "field 'mTableHeaderLayout'", RelativeLayout.class);
    target.txtPurchase = finder.findRequiredViewAsType(source, R.id.txt_purchase_again, "field 'txtPurchase'", TextView.class);
    target.mCartEmptyLayout = finder.findRequiredViewAsType(source, R.id.layout_cart_empty, "field 'mCartEmptyLayout'", LinearLayout.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", RelativeLayout.class);
    target.mPurchaseLayout = finder.findRequiredViewAsType(source, R.id.layout_purchase_again, "field 'mPurchaseLayout'", FrameLayout.class);
    target.settleAccountButton = finder.findRequiredViewAsType(source, R.id.button_settle_acc, "field 'settleAccountButton'", Button.class);
    // Bound to the app's own AutoSlideView type, so the view under this id must be that class for
    // the lookup to succeed.
    target.autoSlideView = finder.findRequiredViewAsType(source, R.id.autoSlideView, "field 'autoSlideView'", AutoSlideView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This null check is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectAllCheck_ = null;
    target.mExpProductList = null;
    target.purchaseButton = null;
    target.mProductList = null;
    target.mSelectAllCheck = null;
    target.txtNumber = null;
    target.txtEdit = null;
    target.mTableHeaderLayout = null;
    target.txtPurchase = null;
    target.mCartEmptyLayout = null;
    target.mBottomLayout = null;
    target.mPurchaseLayout = null;
    target.settleAccountButton = null;
    target.autoSlideView = null;

    // Clearing target after the fields makes the binding unusable from here on.
    this.target = null;
  }
}
