/*
 * The community (housing estate) the user belongs to, as the login reply gives it.
 */
package com.jaldenex.property.common;

public class CommunityToken {

    private String communityId = "";
    private String communityFlag = "N";
    private String bindStatus = "N";

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityFlag() {
        return communityFlag;
    }

    public String getBindStatus() {
        return bindStatus;
    }
}
