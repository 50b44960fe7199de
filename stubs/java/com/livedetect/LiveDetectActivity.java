/*
 * Stand-in for com.livedetect.LiveDetectActivity (face liveness detection SDK, not served; a camera
 * device). The outcome comes from system properties:
 *   lovefree.livedetect        = "pass", or the failure reason code "0".."8"
 *   lovefree.livedetect.image  = path of the face picture file (needed for "pass")
 * It returns RESULT_OK with the bundle extra "result": check_pass, and pic_result (the picture bytes)
 * on a pass or mRezion (the reason) on a failure. Unset, or "pass" without a readable picture, returns
 * RESULT_CANCELED, as when the user backs out of the camera.
 */
package com.livedetect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class LiveDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outcome = System.getProperty("lovefree.livedetect");
        Bundle result = null;
        if ("pass".equals(outcome)) {
            byte[] picture = picture();
            if (picture != null) {
                result = new Bundle();
                result.putBoolean("check_pass", true);
                result.putByteArray("pic_result", picture);
            }
        } else if (outcome != null && outcome.matches("[0-8]")) {
            result = new Bundle();
            result.putBoolean("check_pass", false);
            result.putString("mRezion", outcome);
        }
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", result));
        }
        finish();
    }

    private static byte[] picture() {
        String path = System.getProperty("lovefree.livedetect.image");
        if (path == null) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
