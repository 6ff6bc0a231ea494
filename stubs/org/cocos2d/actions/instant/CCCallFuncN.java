// Stand-in for the cocos2d-android engine: calls target's public method selector(Object) with the
// node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCCallFunc {
    private CCCallFuncN(Object target, String selector) {
        super(target, selector);
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    protected void update(float t) {
        CCNode.perform(callTarget, selector, Object.class, target);
    }
}
