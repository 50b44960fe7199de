/*
 * Binds a message row holder's two text views, the message and its creation time, when the binding
 * is built, and nulls them on unbind. Both lookups are required. A second unbind throws
 * IllegalStateException, because the target is cleared the first time.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of MessageViewHolder by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class MessageViewHolderBinding<T extends FragmentMessageNew.MessageViewHolder> implements Unbinder {
  protected T target;

  /**
   * The target here is the nested MessageViewHolder, so source is expected to be that row's view.
   */
  public MessageViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.txtMessage = finder.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtCreateTime = finder.findRequiredViewAsType(source, R.id.txt_create_time, "field 'txtCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtMessage = null;
    target.txtCreateTime = null;

    this.target = null;
  }
}
