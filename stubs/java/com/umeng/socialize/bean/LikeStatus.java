/* Stand-in for umeng socialize's LikeStatus (not served). */
package com.umeng.socialize.bean;

public enum LikeStatus {
    LIKE, UNLIKE
}
