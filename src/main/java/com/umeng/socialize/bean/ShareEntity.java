/*
 * Holds the per-platform share state: media keyed by ShareMedia, a default text, string extras,
 * social counters, like status, and auth and selection flags. Each new instance puts itself into
 * EntityPool.entities under platformName plus platform. Media and text lookups read the current
 * platform from PlatformHandler.getCurrentShareMedia(), so their results depend on which platform
 * is current when they are called. The platformNames alias map is static and shared by all
 * instances. The PlatformDataUtils wrappers turn exceptions into empty maps or silent no-ops.
 */
package com.umeng.socialize.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class ShareEntity {


	public String sourceId = "-1";
	public String sourceUrl;
	public String extra = "";

	public boolean mInitialized = false;
	private PlatformHandler platformHandler = null;
	private boolean authorized = false;
	public MediaContent mediaContent = null;

	/**
	 * Field initializers, including mediaObjects and extras declared further down, run before this
	 * body. The pool key joins the name with the platform's toString, for example "qq" followed by
	 * the platform text.
	 */
	public ShareEntity(String platformName, Platform platform) {
		this.platformName = platformName;
		this.platform = platform;
		com.umeng.socialize.controller.impl.EntityPool.entities.put(
				platformName + platform, this);
	}

	/**
	 * platform-{@link UMediaObject} map.
	 */
	private Map<ShareMedia, UMediaObject> mediaObjects = new HashMap<ShareMedia, UMediaObject>();

	/**
	 * The string to represent the share plat name
	 */
	public String platformName;

	/**
	 * 当前的分享平台
	 */
	private Platform platform;

	private UMShareMsg shareMsg = null;

	/**
	 * 获取当前平台的分享信息
	 * 
	 * @return 可能会返回null
	 */
	public UMediaObject getCurrentMedia() {
		ShareMedia p = getCurrentPlatform();
		return getMedia(p);
	}

	/**
	 * 获取特定平台的媒体内容，没有时返回GENERIC的媒体内容
	 */
	public UMediaObject getMedia(ShareMedia p) {
		UMediaObject media = mediaObjects.get(p);
		if (media == null) {
			media = mediaObjects.get(ShareMedia.GENERIC);
		}
		return media;
	}

	/**
	 * 根据媒体类型获取分享媒体，自动获取当前平台的分享媒体
	 *
	 * @param mediaCls - 媒体类型
	 * @param <T> - 媒体类的范型
	 * @return - {@link BaseMediaObject}
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseMediaObject> T getMediaAs(Class<T> mediaCls) {
		ShareMedia p = getCurrentPlatform();
		UMediaObject media = mediaObjects.get(p);
		if (media != null && mediaCls != null
				&& media.getClass().equals(mediaCls)) {
			return (T) media;
		}
		return null;
	}

	/**
	 * set share content, keyed by the media's own platform (GENERIC when
	 * media is null)
	 * 
	 * @param media
	 */
	public void setMedia(UMediaObject media) {
		ShareMedia mediaType = ShareMedia.GENERIC;
		if (media != null) {
			mediaType = media.getTargetPlatform();
		}

		if (mediaObjects.containsKey(mediaType)) {
			mediaObjects.remove(mediaType);
		}
		mediaObjects.put(mediaType, media);
	}

	/**
	 * The field to represent the user nick name
	 */
	private String nickName;

	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/*
	 * text for the platform
	 */
	private String defaultText;

	/**
	 * 当前分享的文字
	 */
	public String getText() {
		String text = "";

		ShareMedia platform = getCurrentPlatform();

		UMediaObject media = mediaObjects.get(platform);
		if (media instanceof SimpleShareContent) {
			text = ((SimpleShareContent) media).getShareContent();
			if (TextUtils.isEmpty(text)) {
				text = "";
			}
		} else {
			text = defaultText;
		}

		return text;
	}

	/**
	 * 当前媒体不是SimpleShareContent时使用的文字
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.defaultText = text;
	}

	/**
	 * 附加信息
	 */
	private Bundle extras = new Bundle();

	/**
	 * 获取特定key的延伸信息
	 */
	public String getExtra(String key) {
		String value = "";

		if (extras.containsKey(key))
			value = extras.getString(key);

		return value;
	}

	/**
	 * 设置特定key的延伸信息
	 */
	public void putExtra(String key, String value) {
		extras.putString(key, value);
	}

	private int commentCount;

	private int forwardCount;

	private int likeCount;

	private int shareCount;

	private LikeStatus likeStatus;

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getForwardCount() {
		return forwardCount;
	}

	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getShareCount() {
		return this.shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public LikeStatus getLikeStatus() {
		return likeStatus;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setShareType(ShareType type) {
		shareType = type;
	}

	private String title = "";

	public void setLikeStatus(LikeStatus likeStatus) {
		this.likeStatus = likeStatus;
	}

	/**
	 * LIKE becomes UNLIKE and takes one off the count. Any other status, including null, becomes
	 * LIKE and adds one. For example, likeCount 3 with a null status becomes 4 and LIKE.
	 */
	public synchronized void toggleLike() {
		if (likeStatus == LikeStatus.LIKE) {
			likeCount--;
			likeStatus = LikeStatus.UNLIKE;
		} else {
			likeCount++;
			likeStatus = LikeStatus.LIKE;
		}
	}

	/**
	 * Shares the instance monitor with toggleLike and incrementForwardCount. The plain setters do
	 * not lock.
	 */
	public synchronized void incrementShareCount() {
		shareCount++;
	}

	public synchronized void incrementForwardCount() {
		forwardCount++;
	}

	public void setPlatformHandler(PlatformHandler handler) {
		platformHandler = handler;
	}

	public PlatformHandler getPlatformHandler() {
		return platformHandler;
	}

	public Platform getPlatform() {
		return platform;
	}

	/**
	 * Joins appId, not platformName, with the platform text. platform must be non-null.
	 */
	public static String makeKey(String appId, Platform platform) {
		return appId + platform.toString();
	}

	/**
	 * The copy registers itself in the pool under oldOne.platformName and the new platform. Only
	 * the fields set below are carried over. Media, default text, extras, handler, authorized
	 * flag, share message, title, description and share type start from their defaults.
	 */
	public static ShareEntity copyFor(ShareEntity oldOne, Platform platform) {
		ShareEntity newOne = new ShareEntity(oldOne.platformName, platform);

		newOne.extra = oldOne.extra;
		newOne.sourceUrl = oldOne.sourceUrl;
		newOne.sourceId = oldOne.sourceId;
		newOne.commentCount = oldOne.commentCount;
		newOne.forwardCount = oldOne.forwardCount;
		newOne.likeCount = oldOne.likeCount;
		newOne.shareCount = oldOne.shareCount;
		newOne.selected = oldOne.selected;
		newOne.nickName = oldOne.nickName;
		newOne.likeStatus = oldOne.likeStatus;
		newOne.mInitialized = oldOne.mInitialized;
		return newOne;
	}

	public UMShareMsg getShareMsg() {
		return shareMsg;
	}

	public void setShareMsg(UMShareMsg shareMsg) {
		this.shareMsg = shareMsg;
	}

	public static String defaultValue = "";
	// platform-name
	private static Map<ShareMedia, String> platformNames = new HashMap<ShareMedia, String>();
	private ShareType shareType = ShareType.NORMAL;
	private String description = "";

	/**
	 * On any exception the stack trace is printed and an empty map is returned, so callers never
	 * receive null from a failure.
	 */
	public Map<ShareMedia, StringBuilder> getPlatformTexts() {
		Map<ShareMedia, StringBuilder> platformTexts = null;
		try {
			platformTexts = com.umeng.socialize.utils.PlatformDataUtils
					.getPlatformTexts();
		} catch (Exception e) {
			e.printStackTrace();
			platformTexts = new HashMap<ShareMedia, StringBuilder>();
		}
		return platformTexts;
	}

	public Map<String, Integer> getIconIds() {
		Map<String, Integer> iconRes = null;
		try {
			iconRes = com.umeng.socialize.utils.PlatformDataUtils
					.getIconIds();
		} catch (Exception e) {
			e.printStackTrace();
			iconRes = new HashMap<String, Integer>();
		}
		return iconRes;
	}

	public Map<String, Integer> getIconIds(Context context) {
		Map<String, Integer> iconRes = null;
		try {
			iconRes = com.umeng.socialize.utils.PlatformDataUtils.getIconIds(context);
		} catch (Exception e) {
			e.printStackTrace();
			iconRes = new HashMap<String, Integer>();
		}

		return iconRes;
	}

	/**
	 * Exceptions are swallowed without logging here and in the three wrappers below, so failures
	 * leave no trace.
	 */
	public void initIcons(Context context) {
		try {
			com.umeng.socialize.utils.PlatformDataUtils.initIcons(context);
		} catch (Exception e) {
			
		}
		
	}

	public void saveSnsCount(Context context, ShareMedia platform, int value) {
		try {
			com.umeng.socialize.utils.PlatformDataUtils.saveSnsCount(context, platform,
					value);
		} catch (Exception e) {
			
		}
	}

	public void saveCount(Context context, ShareMedia platform,
			int value) {
		try {
			com.umeng.socialize.utils.PlatformDataUtils.saveCount(context, platform,
					value);
		} catch (Exception e) {
			
		}
	}

	public void setLoginState(Context context, boolean state) {
		try {
			com.umeng.socialize.utils.PlatformDataUtils.setLoginState(context, state);
		} catch (Exception e) {
			
		}
	}

	/**
	 * This is a static lookup, so every entity sees the same current platform.
	 */
	private ShareMedia getCurrentPlatform() {
		return PlatformHandler.getCurrentShareMedia();
	}

	/**
	 * 获取特定平台的别名，没有时返回GENERIC的别名
	 */
	public static String getPlatformName(ShareMedia p) {
		String name = platformNames.get(p);
		if (TextUtils.isEmpty(name)) {
			name = platformNames.get(ShareMedia.GENERIC);
		}
		return name;
	}

	/**
	 * 注册某一种平台的别名
	 */
	public static void putPlatformName(ShareMedia p, String name) {
		platformNames.put(p, name);
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean isAuthorized) {
		authorized = isAuthorized;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleAndDescription(String title, String des) {
		this.title = title;
		description = des;
	}

}
