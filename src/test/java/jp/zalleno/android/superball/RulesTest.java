/*
 * Checks the rules under the jobs. Energy is built directly to test how a swipe becomes an angle
 * and a velocity, and its validator is tested the same way. Other tests drive the app through
 * AppTest to check refused swipes, the cut-in levels, ranking insertion, the ten-collision end and
 * a static body from B2Manager.addEntity.
 */
package jp.zalleno.android.superball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import jp.zalleno.android.superball.maru.B2Manager;
import jp.zalleno.android.superball.maru.Ball;
import jp.zalleno.android.superball.maru.Energy;
import jp.zalleno.android.superball.maru.Entity;
import jp.zalleno.android.superball.maru.ScoreRanking;
import jp.zalleno.android.superball.scene.GameLayer;
import jp.zalleno.android.superball.scene.ResultLayer;
import jp.zalleno.android.superball.util.ImageManager;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTest {

    /**
     * RATIO scales a distance to a 480 px height, so 200 px counts as about 204.26.
     */
    private static final float RATIO = 480f / 470f; // Robolectric's window is 320x470

    private static Energy energy(float x0, float y0, float x1, float y1, long millis, float demerit) {
        Energy energy = new Energy();
        energy.setStartPoint(CGPoint.ccp(x0, y0));
        energy.setEndPoint(CGPoint.ccp(x1, y1));
        // The start time is fixed and the end is start plus millis, so only the duration changes
        // from case to case.
        energy.setStartTimeStamp(1000L);
        energy.setEndTimeStamp(1000L + millis);
        energy.setDemeritPoint(demerit);
        return energy;
    }

    /**
     * Returns the same Energy so that a test can read its angle and velocity in one expression.
     */
    private static Energy velocity(Energy energy) {
        energy.setVelocity();
        return energy;
    }

    /** The distance share of a swipe of d px over millis: up to 19 from speed plus distance. */
    private static float share(double d, long millis) {
        // Worked example for 200 px in 300 ms: 666.67 from speed plus 204.26 from distance is
        // 870.92, and 870.92 / 20000 * 19 is about 0.827.
        return (float) Math.min(19, (d * 1000 / millis + d * RATIO) / 20000 * 19);
    }

    @Test
    public void energyTurnsSwipeIntoVelocityAndAngle() {
        // Straight down: full angle share 19, bonus (10 - demerit) / 5 (none from 10 on), distance share.
        Energy straight = velocity(energy(160, 400, 160, 200, 300, 0));
        assertEquals(-90f, straight.getAngle(), 0.001f);
        // That is 19 + 2 + 0.827, about 21.83.
        assertEquals(19 + 2 + share(200, 300), straight.getVelocity(), 0.001f);
        // A demerit of 12 gives no bonus, which leaves about 19.83.
        assertEquals(19 + share(200, 300), velocity(energy(160, 400, 160, 200, 300, 12)).getVelocity(), 0.001f);
        // The distance share stops at 19, so 40 is the most a swipe gives.
        assertEquals(40f, velocity(energy(160, 400, 160, 0, 1, 0)).getVelocity(), 0.001f);
        // 5 degrees off: 62 % of 19 and no bonus; beyond 36 degrees a flat 25 %.
        double dx = 200 * Math.tan(Math.toRadians(5));
        Energy tilted = velocity(energy(160, 400, 160 + (float) dx, 200, 300, 0));
        assertEquals(-95f, tilted.getAngle(), 0.01f);
        // 62 % of 19 is 11.78.
        assertEquals(11.78f + share(Math.hypot(dx, 200), 300), tilted.getVelocity(), 0.01f);
        // A 100 by 100 swipe is 45 degrees off, so it gets 25 % of 19, which is 4.75, and no
        // bonus.
        assertEquals(4.75f + share(Math.hypot(100, 100), 300),
                velocity(energy(160, 400, 60, 300, 300, 0)).getVelocity(), 0.01f);
    }

    @Test
    public void validatorRefusesUpwardShortAndTimelessSwipes() throws Exception {
        // A 70 px drop passes. The refused cases are an upward swipe, a 69 px drop, a zero
        // duration and a demerit of -1.
        energy(160, 400, 160, 330, 300, 0).getValidator().validate();
        Energy[] refused = { energy(160, 200, 160, 400, 300, 0), energy(160, 400, 160, 331, 300, 0),
                energy(160, 400, 160, 200, 0, 0), energy(160, 400, 160, 200, 300, -1) };
        for (Energy energy : refused) {
            try {
                energy.getValidator().validate();
                fail();
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void refusedSwipesLaunchNothingAndLeaveTouchesOn() throws Exception {
        GameLayer game = startGame();
        // A bare tap, an upward swipe and a 60 px drop must all be refused without turning touches
        // off.
        tap(game);
        swipe(160, 200, 160, 400, 300);
        swipe(160, 400, 160, 340, 300);
        idle(500);
        assertFalse(((Ball) get(game, "ball")).existWorld());
        assertTrue(game.isTouchEnabled());
        swipe(160, 400, 160, 200, 300);
        assertTrue(((Ball) get(game, "ball")).existWorld());
        assertFalse(game.isTouchEnabled());
    }

    /** A straight 200 px swipe: 28 ms gives 27.98, 27 ms 28.23, 14 ms 34.77, 13 ms 35.81. */
    private String cutInFor(long millis) throws Exception {
        GameLayer game = startGame();
        sounds().clearPlayed();
        swipe(160, 400, 160, 200, millis);
        String cutIn = shows(game, "cutin_red.png") ? "red" : shows(game, "cutin_blue.png") ? "blue" : "none";
        // With a cut-in the shot sound is held back and the cut-in sound plays instead; the shot
        // follows within the next second.
        assertEquals(cutIn.equals("none"), sounds().wasResourcePlayed(R.raw.shot));
        assertEquals(!cutIn.equals("none"), sounds().wasResourcePlayed(R.raw.cutin));
        idle(1000);
        assertTrue(sounds().wasResourcePlayed(R.raw.shot));
        tap(find(game, org.cocos2d.menus.CCMenuItemSprite.class).get(0));
        idle(1300);
        return cutIn;
    }

    @Test
    public void cutInShowsBlueFrom28AndRedFrom35() throws Exception {
        // Velocities of 27.98, 28.23, 34.77 and 35.81 put the blue and red thresholds at 28 and
        // 35.
        assertEquals("none", cutInFor(28));
        assertEquals("blue", cutInFor(27));
        assertEquals("blue", cutInFor(14));
        assertEquals("red", cutInFor(13));
    }

    @Test
    public void rankingKeepsFiveBestDescending() {
        ScoreRanking ranking = ScoreRanking.getInstance();
        // 1350 goes in between 1400 and 1300 and pushes 1100 off.
        assertTrue(ranking.insertRankingData(1350f));
        // A tie with the last entry goes below it and so falls off.
        assertFalse(ranking.insertRankingData(1200f));
        Map<String, ?> data = ranking.getRankingData();
        assertEquals(5, data.size());
        float[] expected = { 1500f, 1400f, 1350f, 1300f, 1200f };
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], (Float) data.get(String.valueOf(i + 1)), 0f);
        }
    }

    @Test
    public void gameEndsAfterTenCollisionsWhenTheBallStaysLow() throws Exception {
        GameLayer game = startGame();
        // This is a 141 px swipe at 45 degrees over 500 ms, a weak launch that keeps the ball low.
        swipe(200, 400, 100, 300, 500);
        Ball ball = (Ball) get(game, "ball");
        idle(1000);
        assertTrue(ball.getCollisionCount() < 10);
        idle(9000);
        assertTrue(ball.getCollisionCount() >= 10);
        assertTrue(layer() instanceof ResultLayer);
        assertTrue(Float.parseFloat(strings(layer()).get(0)) < 282);
    }

    @Test
    public void addEntityKeepsANonDynamicBodyStatic() {
        // The instance initializer sets the protected sprite field, since this Entity has no other
        // setup.
        Entity fixed = new Entity() {{ sprite = ImageManager.getCCSprite("ball.png", true); }};
        B2Manager.getInstance().addEntity(fixed, false, false, true, 0, 1f, 0f, 0.9f, 1f);
        // One tick lets gravity act; the body stays static and has no vertical speed.
        B2Manager.getInstance().tick();
        assertEquals(BodyType.StaticBody, fixed.getBody().getType());
        assertEquals(0f, fixed.getBody().getLinearVelocity().y, 0f);
    }
}
