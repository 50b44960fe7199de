package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the FragmentAbout views for FragmentAbout_ViewBinder; unbind clears them again.
 */
public class FragmentAboutUnbinder<T extends FragmentAbout> implements Unbinder {
  protected T target;

  public FragmentAboutUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.txtVersionName = finder.findRequiredViewAsType(source, R.id.txt_version_name, "field 'txtVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtVersionName = null;

    this.target = null;
  }
}
