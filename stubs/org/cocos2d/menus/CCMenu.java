// Stand-in for the cocos2d-android engine: a touch-enabled layer of menu items. A touch that goes
// down and up on the same enabled item activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    private CCMenu(CCMenuItem[] items) {
        for (CCMenuItem item : items) {
            addChild(item);
        }
        setIsTouchEnabled(true);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    /** Stacks the items top to bottom, centred on the menu's origin, padding apart. */
    public void alignItemsVertically(float padding) {
        float height = -padding;
        for (CCNode item : getChildren()) {
            height += item.getContentSize().height * item.getScaleY() + padding;
        }
        float y = height / 2;
        for (CCNode item : getChildren()) {
            float h = item.getContentSize().height * item.getScaleY();
            item.setPosition(0, y - h / 2);
            y -= h + padding;
        }
    }

    private CCMenuItem itemAt(MotionEvent event) {
        CGPoint p = convertTouchToNodeSpace(event);
        for (CCNode child : getChildren()) {
            CCMenuItem item = (CCMenuItem) child;
            if (item.isEnabled() && CGRect.containsPoint(item.getBoundingBox(), p)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        selectedItem = itemAt(event);
        return selectedItem != null;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = selectedItem;
        selectedItem = null;
        if (item != null && item == itemAt(event)) {
            item.activate();
            return true;
        }
        return false;
    }
}
