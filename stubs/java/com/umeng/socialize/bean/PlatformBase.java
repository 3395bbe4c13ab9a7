/* Stand-in for umeng socialize's PlatformBase (not served): the fields ClickablePlatform uses. */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

public class PlatformBase {

    protected String platformName;
    protected ShareMedia platform;
    protected SocializeListeners.OnSnsPlatformClickListener clickListener;

    public PlatformBase(String platformName) {
        this.platformName = platformName;
    }
}
