/*
 * Binds the refund-message fragment's nine views: three edit fields, four text views and two
 * buttons. They are bound at construction and set to null on unbind. Each id is looked up as
 * required with its widget type, so a missing or mistyped view stops the binding. Unbind can run
 * only once, because it clears target and a second call then throws IllegalStateException.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentRefundMessage by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentRefundMessage_ViewBinding<T extends FragmentRefundMessage> implements Unbinder {
  /**
   * Holds the fragment being bound until unbind. Its null state marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * All nine fields are assigned before the constructor returns. No listener methods are bound for
   * this fragment, only fields.
   */
  public FragmentRefundMessage_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The three edit fields come first, then the texts and buttons, in the same order that unbind
    // clears them.
    target.expNameEdit = finder.findRequiredViewAsType(source, R.id.edit_exp_name, "field 'expNameEdit'", EditText.class);
    target.expNumberEdit = finder.findRequiredViewAsType(source, R.id.edit_exp_number, "field 'expNumberEdit'", EditText.class);
    target.deliverTimeEdit = finder.findRequiredViewAsType(source, R.id.edit_deliver_time, "field 'deliverTimeEdit'", EditText.class);
    target.txtOrderNo = finder.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);
    target.txtName = finder.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtPhone = finder.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.refundButton = finder.findRequiredViewAsType(source, R.id.button_refund, "field 'refundButton'", Button.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expNameEdit = null;
    target.expNumberEdit = null;
    target.deliverTimeEdit = null;
    target.txtOrderNo = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtPhone = null;
    target.refundButton = null;
    target.cancelButton = null;

    // With target null, the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
