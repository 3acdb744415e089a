// Stand-in for the support library's android.support.v4.app.ActivityCompat, which is served only
// inside .aar files that a plain javac/Maven build cannot compile against. It keeps just the two
// members the PermissionUtils classes call and hands them on to the platform.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Permission helpers passed straight to Context.checkSelfPermission and
 * Activity.requestPermissions.
 */
public class ActivityCompat {

    /**
     * This needs API 23. The support library also works below API 23 and throws
     * IllegalArgumentException for a null permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
