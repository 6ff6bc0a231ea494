// Stand-in for the cocos2d-android engine: a menu entry that calls target's public method
// selector(Object) with itself when it is touched while enabled.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean isEnabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void activate() {
        if (isEnabled && selector != null) {
            perform(target, selector, Object.class, this);
        }
    }
}
