/* Stand-in for umeng socialize's UMediaObject (not served): a share media item and its platform. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.ShareMedia;

public interface UMediaObject {

    ShareMedia getTargetPlatform();
}
