/* Stand-in for umeng socialize's SocialConfig (not served): the one switch ShareError reads. */
package com.umeng.socialize.common;

public class SocialConfig {

    public static boolean showErrorCode;
}
