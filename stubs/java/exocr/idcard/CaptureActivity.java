/*
 * Stand-in for exocr.idcard.CaptureActivity (the exocr ID-card camera scanner, not served; a device).
 * It "scans" the side the extra "ShouldFront" asks for from the setting described in
 * exocr.exocrengine.CardSetting (system properties lovefree.idcard.front / .back and their .image
 * picture files): it returns RESULT_OK with the result under "exocr.idcard.scanResult" and leaves the
 * pictures in the static fields (b_3 front, e its portrait, c_3 back); with no setting for that side it
 * returns RESULT_CANCELED, as when the user backs out of the camera.
 */
package exocr.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import exocr.exocrengine.CardSetting;
import exocr.exocrengine.b;

public class CaptureActivity extends Activity {

    public static Bitmap e;
    public static Bitmap b_3;
    public static Bitmap c_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean front = getIntent().getBooleanExtra("ShouldFront", true);
        b card = CardSetting.read(front);
        if (card == null) {
            setResult(RESULT_CANCELED);
        } else {
            if (front) {
                b_3 = card.x;
                e = card.GetFaceBitmap();
            } else {
                c_3 = card.x;
            }
            card.x = null;
            Intent data = new Intent();
            data.putExtra("exocr.idcard.scanResult", card);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
