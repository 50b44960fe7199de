/*
 * Fills the order-making fragment's view fields from the layout as soon as the binding is built,
 * and sets them back to null on unbind. Each lookup is a required one, so every listed id must
 * exist in source with the given widget type. Unbind works once; a second call throws
 * IllegalStateException because the stored target has already been cleared.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentMakeOrder by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentMakeOrderUnbinder<T extends FragmentMakeOrder> implements Unbinder {
  /**
   * Holds the fragment whose fields are bound; it is null after unbind, and the unbind check
   * relies on that.
   */
  protected T target;

  /**
   * The fields are set before the constructor returns, so the fragment can use them right away.
   * Only view fields are bound; no click handlers are attached here.
   */
  public FragmentMakeOrderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.addrLayout = finder.findRequiredViewAsType(source, R.id.layout_addr, "field 'addrLayout'", FrameLayout.class);
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.mProductRecyclerView = finder.findRequiredViewAsType(source, R.id.list_product, "field 'mProductRecyclerView'", RecyclerView.class);
    target.txtNumber = finder.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.remarkEdit = finder.findRequiredViewAsType(source, R.id.edit_order_remarks, "field 'remarkEdit'", EditText.class);
    target.txtTotalAmount = finder.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txtTotalAmount'", TextView.class);
    target.makeOrderButton = finder.findRequiredViewAsType(source, R.id.button_make_order, "field 'makeOrderButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the fragment no longer keeps the old views after unbind.
    target.addrLayout = null;
    target.txtAddress = null;
    target.mProductRecyclerView = null;
    target.txtNumber = null;
    target.remarkEdit = null;
    target.txtTotalAmount = null;
    target.makeOrderButton = null;

    // Clearing target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
