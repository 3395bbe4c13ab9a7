/*
 * Adds a click listener, built in the constructor, that asks ControllerFactory for the controller
 * of the clicked entity's platformName. It then posts a share for this object's own platform,
 * passing along the caller's listener.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

// 可点击分享平台
public class ClickablePlatform extends PlatformBase{

	public ClickablePlatform(String platformName) {
		super(platformName);
		initListener();
	}

	private final void initListener() {
		clickListener = new SocializeListeners.OnSnsPlatformClickListener() {
			@Override
			public void onClick(Context context, ShareEntity entity,
					SocializeListeners.SnsPostListener listener) {
				com.umeng.socialize.controller.ControllerFactory.getController(
						entity.platformName).postShare(context, ClickablePlatform.this.platform, listener);
			}
		};

	}
	
	
}
