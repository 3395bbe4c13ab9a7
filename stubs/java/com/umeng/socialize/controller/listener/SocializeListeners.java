/* Stand-in for umeng socialize's SocializeListeners (not served): the two listener types the beans use. */
package com.umeng.socialize.controller.listener;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;

public class SocializeListeners {

    public interface OnSnsPlatformClickListener {
        void onClick(Context context, ShareEntity entity, SnsPostListener listener);
    }

    public interface SnsPostListener {
    }
}
