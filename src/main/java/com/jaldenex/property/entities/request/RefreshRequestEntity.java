/*
 * A request about the logged-in user's own records: it carries the user's uid and token (none
 * for a guest).
 */
package com.jaldenex.property.entities.request;

import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.entities.UserInfoEntity;

public class RefreshRequestEntity {

    private String uid;
    private String token;

    public RefreshRequestEntity() {
        UserInfoEntity user = RedSunApplication.getInstance().getCurrentUser();
        uid = user.getUid();
        token = user.getToken();
    }
}
