/* Stand-in for umeng socialize's ResourceUtils (not served): finds an app resource id by name. */
package com.umeng.socialize.common;

import android.content.Context;

public class ResourceUtils {

    public enum ResourceType {
        STRING
    }

    public static int getResourceId(Context context, ResourceType type, String name) {
        return context.getResources().getIdentifier(name, type.name().toLowerCase(), context.getPackageName());
    }
}
