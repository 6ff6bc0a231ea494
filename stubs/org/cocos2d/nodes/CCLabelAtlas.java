// Stand-in for the cocos2d-android engine: a label drawn from a character map image of fixed-size
// glyphs that start at startChar. It is sized by its text; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCNode {
    private final int itemWidth, itemHeight;
    private String text;

    private CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        new CCTexture2D(charMapFile);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        setString(text);
    }

    public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight,
            char startChar) {
        return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
    }

    public void setString(String text) {
        this.text = text;
        setContentSize(CGSize.make(text.length() * itemWidth, itemHeight));
    }

    public String getString() {
        return text;
    }
}
