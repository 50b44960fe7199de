/*
 * Runs when the clear button's shrink animation ends. It hides and disables the button, then calls
 * the search view's action listener with code 2 and an empty string. SearchTextWatcher removes
 * this listener before cancelling, so this runs only after a completed hide.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.yw01.lovefree.model.SimpleAnimatorListener;

class SearchHideAnimatorListener extends SimpleAnimatorListener {
   final SearchTextWatcher searchTextWatcher;

   SearchHideAnimatorListener (SearchTextWatcher aSearchTextWatcher) {
      searchTextWatcher = aSearchTextWatcher;
   }

   @Override
   public void onAnimationEnd (Animator animation) {
      searchTextWatcher.clearButton.setVisibility(View.INVISIBLE);
      searchTextWatcher.clearButton.setEnabled(false);
      searchTextWatcher.searchView.onActionListener.onAction(2, "");

      super.onAnimationEnd(animation);
   }
}
