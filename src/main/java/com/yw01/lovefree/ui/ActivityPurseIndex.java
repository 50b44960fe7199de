/*
 * Shows a full-screen wallet intro image that closes when tapped or when a TimeOutExitEvent is
 * posted. On every close, finish() records the "first_entry_wallet" cache entry as false if it is
 * not set yet, so the first exit is remembered. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy, and checks before each step so it is never registered twice.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.model.eventbus.TimeOutExitEvent;

import de.greenrobot.event.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityPurseIndex extends ActivityBase {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(relativeLayout);
        layout.setBackgroundResource(R.drawable.purse_index);

        setContentView(layout);
        // The tap listener on the whole layout is what closes the screen.
        layout.setOnClickListener(new PurseIndexCloseListener(this));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(TimeOutExitEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        Object object = CacheManager.sharedInstance().get("first_entry_wallet");
        // The cache entry is written only when it is absent, so later closes leave any existing
        // value alone.
        if(object == null){
            CacheManager.sharedInstance().put("first_entry_wallet", false);
        }
        super.finish();
    }
}
