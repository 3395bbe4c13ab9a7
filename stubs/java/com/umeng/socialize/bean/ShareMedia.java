/* Stand-in for umeng socialize's ShareMedia (not served): the platforms the bean classes name. */
package com.umeng.socialize.bean;

public enum ShareMedia {
    GENERIC, QZONE, TENCENT
}
