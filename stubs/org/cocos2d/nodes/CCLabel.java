// Stand-in for the cocos2d-android engine: a text label, sized by Android's Paint with the named
// typeface. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCNode {
    private final String text;

    private CCLabel(String text, String fontName, float fontSize) {
        this.text = text;
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        paint.setTextSize(fontSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        setContentSize(CGSize.make(paint.measureText(text), metrics.descent - metrics.ascent));
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }

    public String getString() {
        return text;
    }
}
