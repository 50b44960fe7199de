/*
 * Connects a OneKeyDeleteEditView to its views by id: it fills the inputEditText and cancelView
 * fields, sends text changes to afterTextChangedByButterKnife and sends clicks to
 * onClickByButterknife. The views and the watcher are kept in fields so that unbind can remove the
 * exact listeners it added and then drop every reference. A binding can be unbound only once.
 */
package com.yw01.lovefree.ui.customeview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of OneKeyDeleteEditView by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class OneKeyDeleteEditView_ViewBinding<T extends OneKeyDeleteEditView> implements Unbinder {
  protected T target;

  /**
   * These are kept separately from target's fields because unbind clears those fields first.
   */
  private View viewInputEditText;
  private View viewCancelView;
  private TextWatcher viewInputEditTextTextWatcher;

  public OneKeyDeleteEditView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws, naming the field and method, when the id is not in
    // the view tree.
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText' and method 'afterTextChangedByButterKnife'");
    target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    viewInputEditText = view;
    // Only afterTextChanged forwards anything, and the two other callbacks do nothing.
    viewInputEditTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedByButterKnife(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewInputEditTextTextWatcher);
    view = finder.findRequiredView(source, R.id.cancelView, "field 'cancelView' and method 'onClickByButterknife'");
    target.cancelView = view;
    viewCancelView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputEditText = null;
    target.cancelView = null;

    ((TextView) viewInputEditText).removeTextChangedListener(viewInputEditTextTextWatcher);
    viewInputEditTextTextWatcher = null;
    viewInputEditText = null;
    viewCancelView.setOnClickListener(null);
    viewCancelView = null;

    this.target = null;
  }
}
