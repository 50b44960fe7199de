/*
 * Wires FragmentMyClientList's three view fields and its back-button handler to the views found in
 * source, and unbind undoes both. The constructor binds eagerly, so a missing or mistyped id fails
 * at construction. unbind may run only once, since it nulls target and a second call throws.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentMyClientList by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentMyClientListUnbinder<T extends FragmentMyClientList> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener, because the target has no field for this button.
   */
  private View viewBackBtn;

  public FragmentMyClientListUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.clientListContainer = finder.findRequiredViewAsType(source, R.id.clientListContainer, "field 'clientListContainer'", LinearLayout.class);
    target.clientNumberTextView = finder.findRequiredViewAsType(source, R.id.clientNumberTextView, "field 'clientNumberTextView'", TextView.class);
    target.newClientNumber = finder.findRequiredViewAsType(source, R.id.newClientNumber, "field 'newClientNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onClickByButterKnife'");
    viewBackBtn = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so two such clicks on back give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clientListContainer = null;
    target.clientNumberTextView = null;
    target.newClientNumber = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;

    this.target = null;
  }
}
