// Stand-in for the cocos2d-android engine: puts a node at a point at once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;

public class CCPlace extends CCAction {
    private final CGPoint point;

    private CCPlace(CGPoint point) {
        super(0);
        this.point = point;
    }

    public static CCPlace action(CGPoint point) {
        return new CCPlace(point);
    }

    @Override
    protected void update(float t) {
        target.setPosition(point);
    }
}
