/*
 * Shares a ShareEntity. There is no share SDK here, so the system share sheet (ACTION_SEND
 * chooser) is offered with the entity's title and text (and the picture link when given).
 */
package com.jaldenex.property.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldenex.property.entities.ShareEntity;

public class ShareUtil {

    public static void share(Context context, ShareEntity entity, int type) {
        share(context, entity, type, null);
    }

    /** type tells where the share comes from; it picks no platform here. */
    public static void share(Context context, ShareEntity entity, int type, String logo) {
        String text = entity.getContent() == null ? "" : entity.getContent();
        if (!TextUtils.isEmpty(logo)) {
            text = text + "\n" + logo;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, entity.getTitle());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
