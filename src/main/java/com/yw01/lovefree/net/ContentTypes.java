package com.yw01.lovefree.net;

/**
 * Body formats a request object can ask for (ReqObj.contentType); without one the body is a form.
 */
public class ContentTypes {

    public static final String JSON = "application/json; charset=UTF-8";
}
