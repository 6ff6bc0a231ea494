// Stand-in for the cocos2d-android engine: an image node, sized by its image file, sprite frame
// or Bitmap. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
    private CCSpriteFrame frame;
    private int opacity = 255;

    /** An image file in the app's assets. */
    public CCSprite(String filepath) {
        this(filepath, false);
    }

    /** With isFrame true, name is a frame of a sheet already added to the frame cache. */
    public CCSprite(String name, boolean isFrame) {
        this(isFrame ? frameNamed(name) : wholeTexture(new CCTexture2D(name)));
    }

    public CCSprite(CCSpriteFrame frame) {
        setAnchorPoint(0.5f, 0.5f);
        setDisplayFrame(frame);
    }

    public static CCSprite sprite(String name, boolean isFrame) {
        return new CCSprite(name, isFrame);
    }

    public static CCSprite sprite(Bitmap bitmap, String key) {
        return new CCSprite(wholeTexture(new CCTexture2D(bitmap.getWidth(), bitmap.getHeight())));
    }

    private static CCSpriteFrame wholeTexture(CCTexture2D texture) {
        return new CCSpriteFrame(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()));
    }

    private static CCSpriteFrame frameNamed(String name) {
        CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
        if (frame == null) {
            throw new IllegalArgumentException("no sprite frame " + name);
        }
        return frame;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        this.frame = frame;
        setContentSize(frame.getRect().size);
    }

    public CCSpriteFrame getDisplayFrame() {
        return frame;
    }

    public CCTexture2D getTexture() {
        return frame.getTexture();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
