// Stand-in for the cocos2d-android engine: a rectangle from its bottom-left origin.
package org.cocos2d.types;

/**
 * Points on the top and right edges count as inside; cocos2d-android excludes them.
 */
public class CGRect {
    public final CGPoint origin;
    public final CGSize size;

    private CGRect(float x, float y, float width, float height) {
        origin = CGPoint.make(x, y);
        size = CGSize.make(width, height);
    }

    public static CGRect make(float x, float y, float width, float height) {
        return new CGRect(x, y, width, height);
    }

    public static boolean containsPoint(CGRect r, CGPoint p) {
        return p.x >= r.origin.x && p.x <= r.origin.x + r.size.width
                && p.y >= r.origin.y && p.y <= r.origin.y + r.size.height;
    }
}
