/*
 * Binds the order detail fragment's twenty views when the binding is built: buttons, a goods list,
 * receiver and logistics texts, price texts, the payment row and the subsidy row. Unbind nulls
 * them all again. Every lookup is required, so the layout must hold each id; all of them are typed
 * except the payment container. Unbind is allowed once; the stored target is cleared, and a second
 * call then throws IllegalStateException. No click handlers are bound here, so the buttons get
 * their listeners elsewhere.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentOrderDetail by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class OrderDetailUnbinder<T extends FragmentOrderDetail> implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here means the bindings were already cleared.
   */
  protected T target;

  /**
   * All fields are assigned before the constructor returns, so the fragment can fill them with
   * order data immediately afterwards.
   */
  public OrderDetailUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The three buttons and their container come first, followed by the goods list and the order
    // texts.
    target.btn_cancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_cancel_order = finder.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    target.ll_btn_container = finder.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'll_btn_container'", LinearLayout.class);
    target.rv_goods = finder.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_receiver = finder.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_order_id = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_good_spec, "field 'tv_time'", TextView.class);
    target.tv_spec = finder.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_total_price = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_real_price = finder.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    target.tv_logistics_company = finder.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'tv_logistics_company'", TextView.class);
    target.tv_logistics_id = finder.findRequiredViewAsType(source, R.id.tv_logistics_id, "field 'tv_logistics_id'", TextView.class);
    target.tv_pay_way = finder.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    // This lookup is untyped, so paymentModeContainer is taken as a plain View, and any widget
    // class under this id is accepted.
    target.paymentModeContainer = finder.findRequiredView(source, R.id.paymentModeContainer, "field 'paymentModeContainer'");
    // The subsidy row is bound as a container plus two texts. This lets the fragment show or hide
    // the container as a unit while setting the texts separately.
    target.conSubsidyContainer = finder.findRequiredViewAsType(source, R.id.conSubsidyContainer, "field 'conSubsidyContainer'", RelativeLayout.class);
    target.conSubsidyTextView = finder.findRequiredViewAsType(source, R.id.conSubsidyTextView, "field 'conSubsidyTextView'", TextView.class);
    target.conSubsidyMoneyTextView = finder.findRequiredViewAsType(source, R.id.conSubsidyMoneyTextView, "field 'conSubsidyMoneyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard relies on target being cleared at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order in which the constructor bound them.
    target.btn_cancel = null;
    target.btn_confirm = null;
    target.btn_cancel_order = null;
    target.ll_btn_container = null;
    target.rv_goods = null;
    target.tv_receiver = null;
    target.tv_order_id = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_spec = null;
    target.tv_total_price = null;
    target.tv_real_price = null;
    target.tv_logistics_company = null;
    target.tv_logistics_id = null;
    target.tv_pay_way = null;
    target.paymentModeContainer = null;
    target.conSubsidyContainer = null;
    target.conSubsidyTextView = null;
    target.conSubsidyMoneyTextView = null;

    // Setting target to null marks the binding as spent, so any later unbind throws.
    this.target = null;
  }
}
