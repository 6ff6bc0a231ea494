// Stand-in for the icon-ad network's SDK: one icon ad, its caption and the page it leads to.
package jp.maru.mrd;

import android.graphics.Bitmap;

public class IconContent {
    private final String title;
    private final Bitmap icon;
    final String page;

    IconContent(String title, Bitmap icon, String page) {
        this.title = title;
        this.icon = icon;
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
