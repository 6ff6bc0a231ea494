// Stand-in for the cocos2d-android engine: the node tree, its geometry, and the actions and
// scheduled selectors that run on a node while it is running. Nothing is drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    private CCNode parent;
    private final List<CCNode> children = new ArrayList<CCNode>();
    private boolean isRunning;
    private CGPoint position = CGPoint.getZero();
    private CGPoint anchorPoint = CGPoint.getZero();
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private int tag = -1;
    private Object userData;
    private final List<CCAction> actions = new ArrayList<CCAction>();
    /** Selector name to {interval, seconds since it last fired}. */
    private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

    /** Calls target.selector with one argument of the given type, or with none when type is null. */
    public static void perform(Object target, String selector, Class<?> type, Object arg) {
        try {
            if (type == null) {
                target.getClass().getMethod(selector).invoke(target);
            } else {
                target.getClass().getMethod(selector, type).invoke(target, arg);
            }
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no selector " + selector, e);
        }
    }

    public CCNode addChild(CCNode child) {
        child.parent = this;
        children.add(child);
        if (isRunning) {
            child.onEnter();
        }
        return this;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (children.remove(child)) {
            if (child.isRunning) {
                child.onExit();
            }
            child.parent = null;
            if (cleanup) {
                child.actions.clear();
                child.timers.clear();
            }
        }
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    public CCNode getParent() {
        return parent;
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onEnter();
        }
    }

    public void onEnterTransitionDidFinish() {
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onEnterTransitionDidFinish();
        }
    }

    /** Leaves the tree's time: actions and schedules wait until the node enters again. */
    public void onExit() {
        isRunning = false;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onExit();
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** Starts the action at once; it moves on with the frames while the node runs. */
    public CCAction runAction(CCAction action) {
        action.start(this);
        actions.add(action);
        return action;
    }

    public void schedule(String selector) {
        schedule(selector, 0);
    }

    /** Calls the public method selector(float) every interval seconds; a running timer is kept. */
    public void schedule(String selector, float interval) {
        if (!timers.containsKey(selector)) {
            timers.put(selector, new float[] { interval, 0 });
        }
    }

    public void unschedule(String selector) {
        timers.remove(selector);
    }

    /** One frame for this node alone: its actions, then its timers. */
    void tick(float dt) {
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            action.step(dt);
            if (action.isDone()) {
                actions.remove(action);
            }
        }
        for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
            float[] t = timer.getValue();
            if (!isRunning || timers.get(timer.getKey()) != t) {
                continue;
            }
            t[1] += dt;
            if (t[1] >= t[0]) {
                float elapsed = t[1];
                t[1] = 0;
                perform(this, timer.getKey(), float.class, elapsed);
            }
        }
    }

    /** The touch in GL coordinates (y up), less this node's position in the scene. */
    public CGPoint convertTouchToNodeSpace(MotionEvent event) {
        // Only subtracts the positions of this node and its ancestors, and ignores anchor point,
        // scale and rotation, whereas cocos2d-android applies the node's full inverse world
        // transform. For example, the GL point (100, 50) on a node at (30, 20) inside a layer at
        // (10, 10) gives (60, 20).
        CGPoint p = CGPoint.ccp(event.getX(), CCDirector.sharedDirector().winSize().height - event.getY());
        for (CCNode n = this; n != null; n = n.parent) {
            p.x -= n.position.x;
            p.y -= n.position.y;
        }
        return p;
    }

    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        // Rotation is ignored in this stub, whereas cocos2d-android bounds the rotated box through
        // the node-to-parent transform.
        return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.ccp(anchorPoint.x, anchorPoint.y);
    }

    public void setContentSize(CGSize size) {
        contentSize = CGSize.make(size.width, size.height);
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    public Object getUserData() {
        return userData;
    }
}
