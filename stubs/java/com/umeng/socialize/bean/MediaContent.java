/* Stand-in for umeng socialize's MediaContent (not served): only named as a field type. */
package com.umeng.socialize.bean;

public class MediaContent {
}
