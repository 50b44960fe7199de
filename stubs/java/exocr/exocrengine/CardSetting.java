/*
 * Part of the stand-in for the exocr ID-card OCR SDK (a camera/OCR device, not served): what the
 * "device" reads off the ID card comes from system properties, one set per side:
 *   lovefree.idcard.front        = "name|idNumber|sex|address|nation|birth"
 *   lovefree.idcard.front.image  = path of the picture file of the card's front
 *   lovefree.idcard.back         = "issuingOffice|validPeriod"
 *   lovefree.idcard.back.image   = path of the picture file of the card's back
 * A side counts as readable only when both its text and a decodable picture are set.
 */
package exocr.exocrengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class CardSetting {

    private CardSetting() {
    }

    /** The card side as the setting gives it, or null when the setting has none. */
    public static b read(boolean front) {
        String text = System.getProperty(front ? "lovefree.idcard.front" : "lovefree.idcard.back");
        Bitmap picture = picture(front);
        if (text == null || picture == null) {
            return null;
        }
        String[] parts = text.split("\\|", -1);
        b card = new b();
        card.n = front ? 1 : 2;
        if (front) {
            card.p = part(parts, 0);
            card.o = part(parts, 1);
            card.q = part(parts, 2);
            card.r = part(parts, 3);
            card.s = part(parts, 4);
            card.t = part(parts, 5);
        } else {
            card.u = part(parts, 0);
            card.v = part(parts, 1);
        }
        card.x = picture;
        return card;
    }

    /** The side's picture file decoded, or null. */
    public static Bitmap picture(boolean front) {
        String path = System.getProperty(front ? "lovefree.idcard.front.image" : "lovefree.idcard.back.image");
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }
}
