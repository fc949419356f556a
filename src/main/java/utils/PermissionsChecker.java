/*
 * Stores only the application context of whatever context it is given, so it never holds an
 * activity.
 */
package utils;

import android.content.Context;

/**
 * 权限检查
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }
}
