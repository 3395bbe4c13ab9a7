/*
 * Actions a web page asks of the app through the JS bridge, common to all web screens. The
 * message's "method" picks one, with the codes the market's web page uses: "8899" shares the page
 * (title, subtitle, and url as its logo); "8898" with isBoundValidate "1" sends a user whose
 * community is not bound to bind it. Any other method is only logged.
 */
package com.jaldenex.property.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.community.BindCommunityActivity;
import com.jaldenex.property.entities.ShareEntity;
import com.jaldenex.property.image.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCommonActions {

    private static final String TAG = "JsCommonActions";

    public static void handleAction(Context context, Object data) throws JSONException {
        JSONObject param = new JSONObject(String.valueOf(data));
        String method = param.optString("method");
        RedSunApplication app = RedSunApplication.getInstance();
        if ("8899".equals(method)) {
            ShareEntity entity = new ShareEntity();
            entity.setId("");
            entity.setCommunity(app.getCurrentCommunity().getCommunityId());
            entity.setPostId(app.getCurrentUser().getUid());
            entity.setContent(param.getString("subtitle"));
            entity.setTitle(param.getString("title"));
            ShareUtil.share(context, entity, 20, param.getString("url"));
        } else if ("8898".equals(method) && "1".equals(param.optString("isBoundValidate"))
                && "N".equals(app.getCurrentCommunity().getBindStatus())) {
            context.startActivity(new Intent(context, BindCommunityActivity.class));
        } else {
            Log.i(TAG, "no action for " + param);
        }
    }
}
