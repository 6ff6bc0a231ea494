// Stand-in for the icon-ad network's SDK: what a loader tells the holder of an icon slot.
package jp.maru.mrd;

public interface IconHandler<T> {
    void iconLoaderDidReceiveContent(IconLoader<T> loader, T key, IconContent content);

    void iconLoaderDidFailToLoad(IconLoader<T> loader, T key);

    void iconLoaderClearContent(IconLoader<T> loader, T key);
}
