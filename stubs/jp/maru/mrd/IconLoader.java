// Stand-in for the icon-ad network's loader: there is no ad server here. Loading hands each
// registered key, in turn, one of a small local list of house ads (a plain coloured icon and its
// caption); touching an ad opens its page with an ACTION_VIEW intent.
package jp.maru.mrd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class IconLoader<T> {
    private static final String[] TITLES = { "おすすめゲーム", "おすすめアプリ", "新作ゲーム", "人気アプリ" };
    private static final int[] COLORS = { Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA };
    private static final int ICON_SIZE = 114;

    private final Context context;
    private final Map<T, IconHandler<T>> handlers = new LinkedHashMap<T, IconHandler<T>>();
    private final Map<T, IconContent> contents = new LinkedHashMap<T, IconContent>();

    public IconLoader(String mediaCode, Context context) {
        this.context = context;
    }

    public void putIconHandler(T key, IconHandler<T> handler) {
        handlers.put(key, handler);
    }

    public void startLoading() {
        int i = 0;
        for (Map.Entry<T, IconHandler<T>> slot : handlers.entrySet()) {
            String title = TITLES[i % TITLES.length];
            Bitmap icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
            icon.eraseColor(COLORS[i % COLORS.length]);
            IconContent content = new IconContent(title, icon, "market://search?q=" + Uri.encode(title));
            contents.put(slot.getKey(), content);
            slot.getValue().iconLoaderDidReceiveContent(this, slot.getKey(), content);
            i++;
        }
    }

    /** Nothing is fetched in the background here, so there is nothing to stop. */
    public void stopLoading() {
    }

    public void processTouch(T key) {
        IconContent content = contents.get(key);
        if (content != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.page))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
