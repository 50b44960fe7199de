package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.purse.DayBillView;

/**
 * Binds the FragmentDayBill views for FragmentDayBill_ViewBinder. The date label and the two
 * arrows send their touches to the fragment's onTouch.
 */
public class FragmentDayBillUnbinder<T extends FragmentDayBill> implements Unbinder {
  protected T target;

  private View viewDateTextView;
  private View viewImgDateMinus;
  private View viewImgDatePlus;

  public FragmentDayBillUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'txtDate' and method 'onTouch'");
    target.txtDate = finder.castView(view, R.id.dateTextView, "field 'txtDate'", TextView.class);
    viewDateTextView = view;
    view.setOnTouchListener(new DayBillTouchListener(this, target));
    target.dayBillView = finder.findRequiredViewAsType(source, R.id.dayBillView, "field 'dayBillView'", DayBillView.class);
    view = finder.findRequiredView(source, R.id.img_date_minus, "method 'onTouch'");
    viewImgDateMinus = view;
    view.setOnTouchListener(new DayBillTouchListenerB(this, target));
    view = finder.findRequiredView(source, R.id.img_date_plus, "method 'onTouch'");
    viewImgDatePlus = view;
    view.setOnTouchListener(new DayBillTouchListenerC(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtDate = null;
    target.dayBillView = null;

    viewDateTextView.setOnTouchListener(null);
    viewDateTextView = null;
    viewImgDateMinus.setOnTouchListener(null);
    viewImgDateMinus = null;
    viewImgDatePlus.setOnTouchListener(null);
    viewImgDatePlus = null;

    this.target = null;
  }
}
