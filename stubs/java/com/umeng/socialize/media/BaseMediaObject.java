/* Stand-in for umeng socialize's BaseMediaObject (not served): the base of typed media items. */
package com.umeng.socialize.media;

public abstract class BaseMediaObject implements UMediaObject {
}
