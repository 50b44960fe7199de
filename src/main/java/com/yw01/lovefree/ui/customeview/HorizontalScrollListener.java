package com.yw01.lovefree.ui.customeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yw01.lovefree.util.LogUtils;

class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
   final HorizontalDisablePtrFrameLayout layout;

   HorizontalScrollListener (HorizontalDisablePtrFrameLayout aLayout) {
      layout = aLayout;
   }

   // return true if it is a horizontal move
   @Override
   public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // calculate the angle of the move
      double angle = Math.atan2(Math.abs(distanceY), Math.abs(distanceX));
      LogUtils.i("HorizontalDisablePtrFrameLayout", "angle-->" + (180 * angle / Math.PI));
      // The angle is measured from the horizontal axis, and anything under 50 degrees counts as
      // horizontal. For example, dx 10 and dy 8 give about 39 degrees.
      if (180 * angle / Math.PI < 50) {
         // The layout flag is rewritten on every scroll event, so it reflects only the latest
         // move.
         layout.horizontalMove = true;
         // the move is about horizontal
         return true;
      } else {
         layout.horizontalMove = false;
         // the move is about vertical
         return false;
      }
   }
}
