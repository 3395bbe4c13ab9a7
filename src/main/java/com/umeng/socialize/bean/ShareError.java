/*
 * Defines numeric error code constants and showError, which turns a code into user feedback.
 * CODE_OK only logs a warning, a few codes get fixed toasts, and any other code shows the caller's
 * message with the code appended when that message is non-empty. showError returns the code it was
 * given in every branch, so callers can use it inline.
 */
package com.umeng.socialize.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ShareError {

    public static final int CODE_AUTH_EXPIRED = 5028;
    public static final int CODE_AUTH_INVALID = 5027;
    public static final int CODE_AUTH_REVOKED = 5029;
    public static final int CODE_PARAM_ERROR = 5014;
    public static final int CODE_NOT_ALLOWED = 5037;
    public static final int CODE_DUPLICATE = 5016;
    public static final int CODE_OK = 200;
    public static final int CODE_BLACKLIST = 505;
    public static final int CODE_CANCELLED=40000;

    public static final int CODE_NEG_101 = -101;
    public static final int CODE_NEG_102 = -102;
    public static final int CODE_NEG_103 = -103;
    public static final int CODE_NEG_104 = -104;
    public static final int CODE_NEG_105 = -105;

    public static final int CODE_ERROR_40001=40001;
    public static final int CODE_ERROR_40002=40002;
    public static final int CODE_ERROR_10086=10086;

    /**
     * The first matching branch wins. For example, 5016 shows the duplicate-content toast, 1234
     * with msg "fail" shows "fail [1234]", and 1234 with an empty msg shows nothing. context is
     * used by every toast branch.
     */
    public static int showError(Context context, int error_code, String msg) {
        if (error_code==CODE_OK){
            com.umeng.socialize.utils.Logger.w("com.umeng.socialize", "call show error msg but error_code is "+error_code);
        }else if (error_code == CODE_BLACKLIST) {
            String tip = "";
            // When SocialConfig.showErrorCode is on, the blacklist tip ends with " [505]".
            if (com.umeng.socialize.common.SocialConfig.showErrorCode) {
                tip = " [" + error_code + "]";
            }
            Toast.makeText(
                    context,
                    context.getString(com.umeng.socialize.common.ResourceUtils
                            .getResourceId(context, com.umeng.socialize.common.ResourceUtils.ResourceType.STRING,
                                    "umeng_socialize_tip_blacklist"))
                            + tip, Toast.LENGTH_LONG).show();
        } else if (error_code == CODE_AUTH_INVALID
                || CODE_AUTH_EXPIRED == error_code) {
            Toast.makeText(context, "授权失效，请重新授权...", Toast.LENGTH_SHORT)
                    .show();
        } else if (error_code == CODE_DUPLICATE) {
            Toast.makeText(context, "分享内容重复...", Toast.LENGTH_SHORT)
                    .show();
        } else if (error_code == CODE_CANCELLED) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT)
                    .show();
        } else if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg + " [" + error_code + "]",
                    Toast.LENGTH_LONG).show();
        }

        return error_code;
    }
}
