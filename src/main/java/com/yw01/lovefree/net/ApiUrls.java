package com.yw01.lovefree.net;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;

/**
 * Base addresses of the API, built from R.string.host as HttpUtils does. Request paths ("v1.0/…")
 * are appended to them, so each ends with "/".
 */
public class ApiUrls {

    public static final String HOST = Application.instance.getResources().getString(R.string.host);
    public static final String BASE_URL = HOST;
    public static final String baseUrl = HOST;
    /** Base of the cross-border (HaiTao) order API. */
    public static final String bhUrl = HOST;
    public static final String HT_BASE_URL = HOST;

    /** The HaiTao shop address the main page's "胖胖海淘" category carries; set when it shows. */
    public static String haitaoUrl;
    /** The HaiTao index page base, set from the intent that opens ActivityHaiTao. */
    public static String htIndexUrl;
}
