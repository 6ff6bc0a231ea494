// Stand-in for the app-notice service: there is no notice server here, so there is never a
// notice to show; each request is logged.
package jp.maru.android.appnotifier;

import android.app.Activity;
import android.util.Log;

public class AppNotifier {
    public static void show(Activity activity) {
        Log.i("AppNotifier", "no notice for " + activity.getPackageName());
    }
}
