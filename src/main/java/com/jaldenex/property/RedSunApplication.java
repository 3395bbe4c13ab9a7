/*
 * The application: holds the one instance the screens reach through getInstance(), the logged-in
 * user (a guest when nobody is logged in) kept in LoginSession, and sets up Universal Image Loader.
 */
package com.jaldenex.property;

import android.app.Application;
import android.text.TextUtils;

import com.jaldenex.property.common.CommunityToken;
import com.jaldenex.property.common.LoginSession;
import com.jaldenex.property.entities.UserInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class RedSunApplication extends Application {

    private static RedSunApplication instance;

    public static RedSunApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public boolean isLogin() {
        return LoginSession.getInstance(this).getUser() != null;
    }

    /** The logged-in user, or a guest user when nobody is logged in. */
    public UserInfoEntity getCurrentUser() {
        UserInfoEntity user = LoginSession.getInstance(this).getUser();
        return user != null ? user : new UserInfoEntity();
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        LoginSession.getInstance(this).saveUser(userInfo);
    }

    public boolean isMarketLogin() {
        return !TextUtils.isEmpty(getMarketUserInfoId());
    }

    public String getMarketUserInfoId() {
        return LoginSession.getInstance(this).getUserId();
    }

    /** The community of the logged-in user; a guest belongs to none (not bound). */
    public CommunityToken getCurrentCommunity() {
        CommunityToken community = getCurrentUser().getCommunity();
        return community != null ? community : new CommunityToken();
    }

    /** The id of the drawable named name, 0 when there is none. */
    public int findSkinDrawableByName(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
