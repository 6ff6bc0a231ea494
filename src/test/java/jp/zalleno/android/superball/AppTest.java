package jp.zalleno.android.superball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.zalleno.android.superball.maru.B2Manager;
import jp.zalleno.android.superball.maru.ScoreRanking;
import jp.zalleno.android.superball.scene.GameLayer;
import jp.zalleno.android.superball.scene.ResultLayer;
import jp.zalleno.android.superball.util.ImageManager;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/** Starts the app as a user does and works it through the view that MainActivity shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Statics outlive a test in Robolectric's sandbox: the ranking and the world start afresh.
        set(ScoreRanking.class, null, "instance", null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        B2Manager.getInstance().end();
        if (get(SoundEngine.sharedEngine(), "soundPool") != null) {
            sounds().clearPlayed();
        }
    }

    /** Title -> START, through the fade, to the game screen. */
    protected GameLayer startGame() {
        tap(find(layer(), CCMenuItemSprite.class).get(0));
        idle(1300);
        return (GameLayer) layer();
    }

    /** A straight swipe down the screen, slow enough to need no cut-in, played to the result. */
    protected ResultLayer playToResult() {
        startGame();
        swipe(160, 400, 160, 200, 300);
        idle(20000);
        return (ResultLayer) layer();
    }

    protected static boolean shows(CCNode node, String frame) {
        for (CCSprite sprite : find(node, CCSprite.class)) {
            if (sprite.getDisplayFrame() == ImageManager.getCCSpriteFrame(frame)) {
                return true;
            }
        }
        return false;
    }

    protected static List<String> strings(CCNode node) {
        List<String> strings = new ArrayList<String>();
        for (CCLabelAtlas label : find(node, CCLabelAtlas.class)) {
            strings.add(label.getString());
        }
        return strings;
    }

    protected static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    protected static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first layer of the running scene. */
    protected static CCNode layer() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    protected static <T> List<T> find(CCNode node, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (CCNode child : node.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            found.addAll(find(child, type));
        }
        return found;
    }

    protected ShadowSoundPool sounds() throws Exception {
        return shadowOf((android.media.SoundPool) get(SoundEngine.sharedEngine(), "soundPool"));
    }

    private void touch(int action, float x, float glY, long downTime, long eventTime) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        float y = CCDirector.sharedDirector().winSize().height - glY;
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, y, 0));
    }

    /** A tap at the centre of the node, in GL coordinates. */
    protected void tap(CCNode node) {
        float x = 0, y = 0;
        for (CCNode n = node; n != null; n = n.getParent()) {
            x += n.getPosition().x;
            y += n.getPosition().y;
        }
        x += (0.5f - node.getAnchorPoint().x) * node.getBoundingBox().size.width;
        y += (0.5f - node.getAnchorPoint().y) * node.getBoundingBox().size.height;
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, now, now);
        touch(MotionEvent.ACTION_UP, x, y, now, now + 50);
    }

    /**
     * A swipe from (x, fromY) to (toX, toY) in GL coordinates, taking millis. The game starts timing
     * at the first move 10 px from the first move's point, so the swipe begins 10 px higher.
     */
    protected void swipe(float x, float fromY, float toX, float toY, long millis) {
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, fromY + 10, now, now);
        touch(MotionEvent.ACTION_MOVE, x, fromY + 10, now, now);
        touch(MotionEvent.ACTION_MOVE, x, fromY, now, now + 1);
        touch(MotionEvent.ACTION_UP, toX, toY, now, now + 1 + millis);
    }
}
