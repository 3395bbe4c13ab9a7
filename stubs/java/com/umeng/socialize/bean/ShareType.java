/* Stand-in for umeng socialize's ShareType (not served). */
package com.umeng.socialize.bean;

public enum ShareType {
    NORMAL
}
