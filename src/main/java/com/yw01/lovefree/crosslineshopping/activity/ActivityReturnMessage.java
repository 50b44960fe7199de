/*
 * Shows a messages screen titled "消息" by adding a ReturnMessageView, built in code with this
 * activity passed as both arguments, into the bound container.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;

public class ActivityReturnMessage extends ActivityBaseCompat {
  @BindView(R.id.container) RelativeLayout container;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_message);
    ButterKnife.bind(this);
    setTitle("消息");
    // This must follow ButterKnife.bind, since it adds the view to the bound container.
    addMessageView();
  }

  private void addMessageView() {
    ReturnMessageView messageView = new ReturnMessageView(this, this);
    container.addView(messageView);
  }
}
