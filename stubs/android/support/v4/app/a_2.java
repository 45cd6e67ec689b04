// Stand-in for the support library's shrunk permission helpers (ContextCompat, ActivityCompat),
// handing on to the framework's permission calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        // Unlike ActivityCompat, which answers the request itself before API 23, this always calls
        // the framework method, which exists only from API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
