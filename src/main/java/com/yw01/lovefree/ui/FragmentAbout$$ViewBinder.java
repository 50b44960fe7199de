/*
 * ButterKnife binder that finds the txt_version_name view through the Finder and casts it into
 * FragmentAbout's txtVersionName field.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;

public class FragmentAbout$$ViewBinder<T extends FragmentAbout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_version_name, "field 'txtVersionName'");
    target.txtVersionName = finder.castView(view, R.id.txt_version_name, "field 'txtVersionName'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the fragment's reference to the view after unbind.
    target.txtVersionName = null;
  }
}
