package com.yw01.lovefree.activity.delegate;

import android.os.Bundle;

/**
 * Something (e.g. a view) that follows the lifecycle of its ActivityBaseCompat once added with
 * addDelegate.
 */
public interface ActivityDelegate {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onActivityDestroy();
}
