// Stand-in for the cocos2d-android engine: a menu entry shown as text, in the font name and size
// set beforehand for all later items.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.ccColor3B;

public class CCMenuItemFont extends CCMenuItem {
    private static String fontName = "DroidSans";
    private static int fontSize = 32;

    private final CCLabel label;
    private ccColor3B disabledColor;

    private CCMenuItemFont(String text) {
        super(null, null);
        label = CCLabel.makeLabel(text, fontName, fontSize);
        setContentSize(label.getContentSize());
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public static void setFontSize(int size) {
        fontSize = size;
    }

    public static CCMenuItemFont item(String text) {
        return new CCMenuItemFont(text);
    }

    public void setDisabledColor(ccColor3B color) {
        disabledColor = color;
    }

    public String getString() {
        return label.getString();
    }
}
