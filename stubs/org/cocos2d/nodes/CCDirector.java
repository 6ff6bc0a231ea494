// Stand-in for the cocos2d-android engine: the one director. It keeps the running scene, runs a
// frame every 1/60 s on the Android main thread while not paused, and hands the view's touches to
// the touch-enabled layers of the running scene. Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final float FRAME_SECONDS = 1f / 60f;
    private static final CCDirector instance = new CCDirector();

    private Activity activity;
    private CGSize winSize = CGSize.make(0, 0);
    private CCScene runningScene;
    private boolean paused;
    private Handler handler;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (runningScene == null || paused) {
                return;
            }
            visit(runningScene, FRAME_SECONDS);
            handler.postDelayed(this, (long) (FRAME_SECONDS * 1000));
        }
    };

    public static CCDirector sharedDirector() {
        return instance;
    }

    /** Keeps the view's Activity and takes the window's size in pixels as winSize. */
    public void attachInView(View view) {
        activity = (Activity) view.getContext();
        handler = new Handler(Looper.getMainLooper());
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        winSize = CGSize.make(dm.widthPixels, dm.heightPixels);
    }

    public Activity getActivity() {
        return activity;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    /**
     * The old scene exits and the new one enters. A transition's inner scene hears
     * onEnterTransitionDidFinish when the transition ends; any other scene at once.
     */
    public void replaceScene(CCScene scene) {
        if (runningScene != null) {
            runningScene.onExit();
        }
        runningScene = scene;
        scene.onEnter();
        if (!(scene instanceof CCFadeTransition)) {
            scene.onEnterTransitionDidFinish();
        }
        startFrames();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        startFrames();
    }

    public void end() {
        if (runningScene != null) {
            runningScene.onExit();
        }
        runningScene = null;
        handler.removeCallbacks(frame);
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, (long) (FRAME_SECONDS * 1000));
    }

    private static void visit(CCNode node, float dt) {
        if (!node.isRunning()) {
            return;
        }
        node.tick(dt);
        for (CCNode child : new ArrayList<CCNode>(node.getChildren())) {
            visit(child, dt);
        }
    }

    private static void collectLayers(CCNode node, List<CCLayer> layers) {
        if (node instanceof CCLayer) {
            layers.add((CCLayer) node);
        }
        for (CCNode child : node.getChildren()) {
            collectLayers(child, layers);
        }
    }

    /** Down, move and up go to every touch-enabled running layer; none during a transition. */
    public boolean dispatchTouch(MotionEvent event) {
        if (runningScene == null || runningScene instanceof CCFadeTransition) {
            return true;
        }
        List<CCLayer> layers = new ArrayList<CCLayer>();
        collectLayers(runningScene, layers);
        for (CCLayer layer : layers) {
            if (!layer.isRunning() || !layer.isTouchEnabled()) {
                continue;
            }
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layer.ccTouchesBegan(event);
                break;
            case MotionEvent.ACTION_MOVE:
                layer.ccTouchesMoved(event);
                break;
            case MotionEvent.ACTION_UP:
                layer.ccTouchesEnded(event);
                break;
            }
        }
        return true;
    }
}
