/* Stand-in for umeng socialize's SimpleShareContent (not served): media that carries share text. */
package com.umeng.socialize.media;

public abstract class SimpleShareContent implements UMediaObject {

    public abstract String getShareContent();
}
