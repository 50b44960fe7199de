/*
 * ButterKnife's ViewBinder for the message row holder: bind hands the target holder, the finder
 * and the source view to a new MessageViewHolderBinding and returns it as the Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMessageNew$MessageViewHolder_ViewBinder implements ViewBinder<FragmentMessageNew.MessageViewHolder> {
  @Override public Unbinder bind(Finder finder, final FragmentMessageNew.MessageViewHolder target, Object source) {
    return new MessageViewHolderBinding<>(target, finder, source);
  }
}
