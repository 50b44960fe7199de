/*
 * Hosts the login and registration fragments: onCreate shows the fragment named by the
 * "beingOpenedFragmentID" extra, or LOGIN by default, together with a SKIP_PAGE value. Each
 * onStart asks UpdateManager to run an update check, and jumpToMainPage opens ActivityMain2.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.thirdparty.update.UpdateManager;

/**
 * 登录注册界面
 */
public class ActivityLogin extends ActivityBase {


    /**
     * CLEAR_TOP removes any activities above an existing ActivityMain2 in its task; a null context
     * does nothing.
     */
    public static void jumpToMainPage(ActivityBase context) {
        if (context != null) {
            Intent intent = new Intent(context, ActivityMain2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when absent and is passed with the fragment ID when the fragment is built.
        int skipFragment = getIntent().getIntExtra("SKIP_PAGE", 0);

        addContentView(R.layout.activity_login);
        Constants.FRAGMENT_IDS fragmentID = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");
        if (fragmentID == null) {
            fragmentID = Constants.FRAGMENT_IDS.LOGIN;
        }
        switchFragment(getBeingOpendFragment(fragmentID, skipFragment), R.id.activityLoginContainer, false, false);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the update check repeats each time the screen becomes visible
        // again.
        UpdateManager.getInstance().update(this);
    }
}
