/*
 * Stand-in for exocr.exocrengine.a (the exocr SDK's dictionary loader, not served): the stand-in
 * engine needs no dictionary.
 */
package exocr.exocrengine;

import android.content.Context;

public class a {

    private a() {
    }

    public static int InitDict(Context context) {
        return 0;
    }

    public static void FinishDict() {
    }
}
