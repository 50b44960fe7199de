/*
 * Shows the dynamics uploading layout with setContentView and adds no other behaviour.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.R;

/**
 * 动态上传界面
 */

public class ActivityDynamicsUploading extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamics_uploading);

    }
}
