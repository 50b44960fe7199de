/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK one-key share, not served; a share
 * service). It keeps what is set; show() completes at once with no platform dialog, as the share
 * platforms are not reachable here, and keeps what it would have shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {

    private final Map<String, Object> params = new HashMap<>();

    public OnekeyShare() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void show(Context context) {
        lastShown = new HashMap<>(params);
    }

    private static Map<String, Object> lastShown;

    /** What the last show() handed to the share platforms, or null (read by tests). */
    public static Map<String, Object> getLastShown() {
        return lastShown;
    }
}
