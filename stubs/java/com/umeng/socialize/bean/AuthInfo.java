/* Stand-in for umeng socialize's AuthInfo (not served): the platform name and app id AccessToken reads. */
package com.umeng.socialize.bean;

public class AuthInfo {

    protected String platformName;
    protected String appId;

    public AuthInfo(String platformName, String appId) {
        this.platformName = platformName;
        this.appId = appId;
    }
}
