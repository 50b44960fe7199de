/*
 * Animates the search view's clear button as the text changes; only afterTextChanged acts.
 * Emptying the text shrinks a visible button over 500 ms, and SearchHideAnimatorListener hides it
 * and sends action 2 when that finishes. Non-empty text grows an invisible button back, and
 * SearchShowAnimatorListener enables it at the end.
 */
package com.yw01.lovefree.ui.customeview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class SearchTextWatcher implements TextWatcher {
   final MySearchView searchView;
   final View clearButton;
   /**
    * The pending hide animation, kept so new text can cancel it; null when no hide is pending.
    */
   private AnimatorSet hideAnim;

   SearchTextWatcher (MySearchView aView, View aClearButton) {
      searchView = aView;
      clearButton = aClearButton;
   }

   @Override
   public void beforeTextChanged (CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged (CharSequence s, int start, int before, int count) {

   }

   @Override
   public void afterTextChanged (Editable s) {
      String keyword = s.toString();
      if (keyword == null || keyword.length() == 0) {
         if (clearButton.getVisibility() == View.VISIBLE) {
            AnimatorSet anim_set = new AnimatorSet();
            anim_set.setDuration(500);
            anim_set.playTogether(
                  ObjectAnimator.ofFloat(clearButton, "scaleX", 1f, 0f),
                  ObjectAnimator.ofFloat(clearButton, "scaleY", 1f, 0f)
            );

            anim_set.addListener(new SearchHideAnimatorListener(SearchTextWatcher.this));
            anim_set.start();
            hideAnim = anim_set;
            // Disabled at once so taps during the shrink are ignored.
            clearButton.setEnabled(false);

         }
      } else {
         // Text came back before the hide finished. Listeners are removed first so cancel does not
         // fire the end callback and its action 2. The button is then made invisible so the grow
         // below runs.
         if (hideAnim != null && hideAnim.isRunning()) {
            hideAnim.removeAllListeners();
            hideAnim.cancel();
            clearButton.setVisibility(View.INVISIBLE);
         }
         hideAnim = null;
         // Only an invisible button grows in, so keystrokes while it is visible start no
         // animation.
         if (clearButton.getVisibility() == View.INVISIBLE) {
            clearButton.setEnabled(true);

            AnimatorSet anim_set = new AnimatorSet();
            anim_set.setDuration(500);

            clearButton.setVisibility(View.VISIBLE);
            anim_set.playTogether(
                  ObjectAnimator.ofFloat(clearButton, "scaleX", 0f, 1f),
                  ObjectAnimator.ofFloat(clearButton, "scaleY", 0f, 1f)
            );
            anim_set.addListener(new SearchShowAnimatorListener(SearchTextWatcher.this));
            anim_set.start();
         }
      }
   }
}
