/*
 * Stand-in for umeng socialize's ControllerFactory (not served): hands out a controller whose
 * postShare does nothing, since no share service is reachable here.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.ShareMedia;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ControllerFactory {

    public interface Controller {
        void postShare(Context context, ShareMedia platform, SocializeListeners.SnsPostListener listener);
    }

    public static Controller getController(String descriptor) {
        return new Controller() {
            @Override
            public void postShare(Context context, ShareMedia platform, SocializeListeners.SnsPostListener listener) {
            }
        };
    }
}
