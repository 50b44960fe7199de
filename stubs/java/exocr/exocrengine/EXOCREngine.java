/*
 * Stand-in for exocr.exocrengine.EXOCREngine (the exocr native ID-card recognizer, not served; a
 * device). Recognizing a still picture finds which configured card side (see CardSetting) the picture
 * is: the same pixels as that side's picture file. Then it writes the side's text into the result
 * buffer, puts its length in version[0] and returns the picture; any other picture is not recognized
 * (version[0] = 0, null returned).
 */
package exocr.exocrengine;

import android.graphics.Bitmap;

public class EXOCREngine {

    private EXOCREngine() {
    }

    public static Bitmap nativeRecoIDCardStillImageV2(Bitmap bitmap, int rotate, int mode, byte[] buffer,
                                                      int bufferLength, int[] rects, int[] version) {
        version[0] = 0;
        if (bitmap == null) {
            return null;
        }
        for (boolean front : new boolean[]{true, false}) {
            b card = CardSetting.read(front);
            if (card != null && card.x.sameAs(bitmap)) {
                byte[] text = card.encode();
                if (text.length > Math.min(bufferLength, buffer.length)) {
                    return null;
                }
                System.arraycopy(text, 0, buffer, 0, text.length);
                version[0] = text.length;
                return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            }
        }
        return null;
    }
}
