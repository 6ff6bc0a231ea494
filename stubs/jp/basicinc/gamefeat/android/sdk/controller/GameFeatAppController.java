// Stand-in for the GameFeat offer wall: an ad service, not rebuilt here. show() opens a plain
// dialog in the wall's place.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.AlertDialog;
import android.content.Context;

public class GameFeatAppController {
    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("GameFeat").setMessage("No offers").show();
    }
}
