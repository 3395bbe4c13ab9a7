/* Stand-in for umeng socialize's PlatformHandler (not served): the current share platform. */
package com.umeng.socialize.bean;

public class PlatformHandler {

    public static ShareMedia getCurrentShareMedia() {
        return ShareMedia.GENERIC;
    }
}
