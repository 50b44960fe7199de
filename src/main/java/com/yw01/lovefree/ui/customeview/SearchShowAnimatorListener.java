/*
 * Re-enables the clear button when its grow animation ends, then defers to the base listener.
 * Unlike the hide listener, it changes no visibility and sends no action.
 */
package com.yw01.lovefree.ui.customeview;

import com.nineoldandroids.animation.Animator;
import com.yw01.lovefree.model.SimpleAnimatorListener;

class SearchShowAnimatorListener extends SimpleAnimatorListener {
   final SearchTextWatcher searchTextWatcher;

   SearchShowAnimatorListener (SearchTextWatcher aSearchTextWatcher) {
      searchTextWatcher = aSearchTextWatcher;
   }

   @Override
   public void onAnimationEnd (Animator animation) {
      searchTextWatcher.clearButton.setEnabled(true);
      super.onAnimationEnd(animation);
   }
}
