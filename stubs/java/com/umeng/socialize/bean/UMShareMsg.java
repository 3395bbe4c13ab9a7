/* Stand-in for umeng socialize's UMShareMsg (not served): only named as a field type. */
package com.umeng.socialize.bean;

public class UMShareMsg {
}
