// Stand-in for the cocos2d-android engine: an action that runs on a node over a duration.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected final float duration;
    protected CCNode target;
    private float elapsed;

    protected CCAction(float duration) {
        this.duration = duration;
    }

    public void start(CCNode node) {
        target = node;
        elapsed = 0;
    }

    /** Moves the action's time on by dt and applies its state at that time. */
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    public boolean isDone() {
        return elapsed >= duration;
    }

    /** t runs from 0 to 1 over the duration. */
    protected abstract void update(float t);
}
