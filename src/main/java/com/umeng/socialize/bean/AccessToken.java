/*
 * Holds a token and its related credentials on top of the platformName and appId inherited from
 * AuthInfo. The constructor is private, so instances come only from the two create factories.
 * Those factories copy the platform and app id from an existing AuthInfo and set the token, plus
 * the uid in the second one. isValid then decides whether the token is usable from the non-empty
 * state of these fields.
 */
package com.umeng.socialize.bean;

import android.text.TextUtils;

public class AccessToken extends AuthInfo {

	private String token;
	private String uid;
	private String refreshToken;
	private String appKey;
	private String secret;
	private String openId;
	private String scope;
	private String redirectUrl;

	/**
	 * The only way to build one is through create, which takes platformName and appId from an
	 * AuthInfo.
	 */
	private AccessToken(String service, String appId) {
		super(service, appId);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getScope() {
		return scope;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	/**
	 * Token, platform name and app id must all be non-empty. For QZONE or TENCENT, uid must be
	 * non-empty too. For example, a QZONE token "t" with an empty uid gives false, while the same
	 * token on any other platform gives true.
	 */
	public boolean isValid() {
		boolean isValid = !TextUtils.isEmpty(getToken())
				&& !TextUtils.isEmpty(platformName)
				&& !TextUtils.isEmpty(appId);

		if (isValid) {
			// qq和腾讯微博这两个平台还需要验证uid
			if (platformName.equals(ShareMedia.QZONE.toString())
					|| platformName.equals(ShareMedia.TENCENT.toString())) {
				isValid = !TextUtils.isEmpty(getUid());
			}
		}

		return isValid;
	}

	/**
	 * Every field other than platform, app id and token stays null, so a QZONE or TENCENT token
	 * made here fails isValid until setUid is called.
	 */
	public static AccessToken create(AuthInfo authInfo, String token) {
		AccessToken accessToken = new AccessToken(authInfo.platformName,
				authInfo.appId);
		accessToken.setToken(token);
		return accessToken;
	}

	/**
	 * Use this overload for the platforms whose isValid also needs a uid.
	 */
	public static AccessToken create(AuthInfo authInfo, String token,
			String uid) {
		AccessToken accessToken = new AccessToken(authInfo.platformName,
				authInfo.appId);
		accessToken.setToken(token);
		accessToken.setUid(uid);
		return accessToken;
	}
}
