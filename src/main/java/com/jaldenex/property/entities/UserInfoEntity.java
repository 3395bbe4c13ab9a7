/*
 * The logged-in user as the server gives it (a new one, with no uid, is the guest).
 */
package com.jaldenex.property.entities;

import com.jaldenex.property.common.CommunityToken;

/**
 * Holds the user's profile, points and level state and the comment counts. Some fields have
 * setters and can be changed in place on a held instance; uid, token, phone, the level fields, the
 * comment counts and community can only be read here. The three counts start as "0", so a new
 * instance reads zero for them rather than null.
 */
public class UserInfoEntity {

    private String uid;
    /**
     * Null on a new instance, just like uid.
     */
    private String token;
    private String phone;
    private String nickname;
    private String sex;
    private String headphoto;
    private String idcard;
    /**
     * Starts at "0" so a new instance reads a zero balance; a set value replaces it. integraltotal
     * has no such default and reads null until set.
     */
    private String integralnum = "0";
    private String integraltotal;
    /**
     * The two level thresholds and currentlevel are strings with no default, and no setter is
     * shown for them, so on a new instance they stay null.
     */
    private String integrallastthreshold;
    private String integralnextthreshold;
    private String currentlevel;
    /**
     * Like integralnum, these counts start at "0" and have no setters here.
     */
    private String sendcommentnum = "0";
    private String followcommentnum = "0";
    /**
     * A CommunityToken, not a String; null on a new instance.
     */
    private CommunityToken community;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIntegralnum() {
        return integralnum;
    }

    public void setIntegralnum(String integralnum) {
        this.integralnum = integralnum;
    }

    public String getIntegraltotal() {
        return integraltotal;
    }

    public void setIntegraltotal(String integraltotal) {
        this.integraltotal = integraltotal;
    }

    public String getIntegrallastthreshold() {
        return integrallastthreshold;
    }

    public String getIntegralnextthreshold() {
        return integralnextthreshold;
    }

    public String getCurrentlevel() {
        return currentlevel;
    }

    public String getSendcommentnum() {
        return sendcommentnum;
    }

    public String getFollowcommentnum() {
        return followcommentnum;
    }

    public CommunityToken getCommunity() {
        return community;
    }
}
