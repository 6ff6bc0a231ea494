// Stand-in for the AMoAd offer wall: an ad service, not rebuilt here. The wall opens as an empty
// Activity.
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdkWallActivity extends Activity {
}
