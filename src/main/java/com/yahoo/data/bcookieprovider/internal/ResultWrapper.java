package com.yahoo.data.bcookieprovider.internal;

import java.net.HttpCookie;

/** What one load of the B cookie gave; null fields leave the current values as they are. */
public final class ResultWrapper {
    public HttpCookie mBCookie;
    public HttpCookie mAOCookie;
    public String mAIM;
    public Boolean mOptout;
    public Boolean mConfigOptout;
    public HttpCookie a1YahooCookie;
    public boolean mIsBCookieSet;
}
