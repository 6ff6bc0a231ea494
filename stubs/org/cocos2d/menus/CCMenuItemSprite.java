// Stand-in for the cocos2d-android engine: a menu entry shown by a sprite, sized by it.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
    private CCMenuItemSprite(CCNode normal, Object target, String selector) {
        super(target, selector);
        setContentSize(normal.getContentSize());
    }

    public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, target, selector);
    }
}
