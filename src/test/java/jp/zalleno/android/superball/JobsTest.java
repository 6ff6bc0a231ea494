/*
 * Each test starts at the title screen that AppTest.startApp sets up and acts out one user job
 * through taps, swipes and idle time on the main looper. It then checks the node tree, the sounds
 * played, the intents started and the dialogs shown. Scene changes run through a fade, so the
 * tests idle 1300 ms after a tap before they cast layer().
 */
package jp.zalleno.android.superball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import jp.zalleno.android.superball.layer.BackgroundLayer;
import jp.zalleno.android.superball.layer.ScoreLayer;
import jp.zalleno.android.superball.maru.B2Manager;
import jp.zalleno.android.superball.maru.Player;
import jp.zalleno.android.superball.maru.ScoreRanking;
import jp.zalleno.android.superball.scene.GameLayer;
import jp.zalleno.android.superball.scene.HelpLayer;
import jp.zalleno.android.superball.scene.RankingLayer;
import jp.zalleno.android.superball.scene.ResultLayer;
import jp.zalleno.android.superball.scene.TitleLayer;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** One test a job of the job list, each from the app's start. */
public class JobsTest extends AppTest {

    /**
     * Counts every CCMenuItemSprite under the running layer depth-first. On the title the main
     * menu comes first, so 0 to 4 are start, help, ranking, score center and apps; on the result
     * screen 0 is retry, 1 apps and 2 menu.
     */
    private static CCMenuItemSprite button(int index) {
        return find(layer(), CCMenuItemSprite.class).get(index);
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call gives the next started Activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsTitleScreen() {
        assertTrue(layer() instanceof TitleLayer);
        assertNotNull(ScoreRanking.getInstance());
        // The title's first child is 960 high, taller than the screen.
        assertEquals(960f, layer().getChildren().get(0).getContentSize().height, 0f);
        assertTrue(shows(layer(), "title.png"));
        // These five children are the buttons that button(0) to button(4) reach.
        assertEquals(5, find(layer(), CCMenu.class).get(0).getChildren().size());
        CCNode cloudA = layer().getChildren().get(1), cloudB = layer().getChildren().get(2);
        assertEquals(320f, cloudB.getPosition().x, 0.01f);
        idle(1000);
        // After one second both clouds have moved left: cloudA past -15 and cloudB more than 15 px
        // from its start at 320.
        assertTrue(cloudA.getPosition().x < -15 && cloudB.getPosition().x < 305);
        // A cloud that has left the screen comes back on the right and moves on.
        idle(18000);
        assertTrue(cloudA.getPosition().x > 0 && cloudA.getPosition().x < 320);
    }

    @Test
    public void titleIconAdsFillTheBottomAndOpenTheirWalls() {
        // Menus 1 to 4 are the icon slots; menu 0 is the main menu.
        List<CCMenu> icons = find(layer(), CCMenu.class).subList(1, 5);
        List<String> captions = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            // Centres at 40, 120, 200 and 280 put the four 80 px slots across a 320 px width at a
            // height of 47.
            assertEquals(40 * (2 * i + 1), icons.get(i).getPosition().x, 0.01f);
            assertEquals(47, icons.get(i).getPosition().y, 0.01f);
            captions.add(find(icons.get(i), CCMenuItemFont.class).get(0).getString());
        }
        // IconLoader hands out its titles in slot order, so slots 0 and 1 get the first two.
        assertEquals(0, captions.indexOf("おすすめゲーム"));
        assertEquals(1, captions.indexOf("おすすめアプリ"));
        // A log under this tag shows that the title asked AppNotifier for a notice.
        assertFalse(ShadowLog.getLogsForTag("AppNotifier").isEmpty());

        tap(find(icons.get(0), CCMenuItemSprite.class).get(0));
        // GameFeatAppController.show opens a dialog titled GameFeat, so this title shows that the
        // first icon opened that wall.
        assertEquals("GameFeat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        tap(find(icons.get(1), CCMenuItemSprite.class).get(0));
        assertEquals(AMoAdSdkWallActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(find(icons.get(2), CCMenuItemSprite.class).get(0));
        // IconLoader.processTouch starts an ACTION_VIEW intent for the touched ad's page.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void startButtonOpensGameScreen() {
        tap(button(0));
        // Right after the tap the title is still running; the game layer only takes its place once
        // the fade is over.
        assertFalse(layer() instanceof GameLayer);
        idle(1300);
        GameLayer game = (GameLayer) layer();
        assertTrue(game.getChildren().get(0) instanceof BackgroundLayer);
        assertTrue(game.getChildren().get(1) instanceof Player);
        assertTrue(game.getChildren().get(2) instanceof ScoreLayer);
        // The score label starts at zero, with five digits before the point and two after.
        assertEquals("[00000.00]", strings(game).toString());
        assertEquals(1, find(game, CCMenuItemSprite.class).size());
    }

    @Test
    public void swipeDownLaunchesBallThatScoresItsPeakUntilTheResult() throws Exception {
        GameLayer game = startGame();
        swipe(160, 400, 160, 200, 300);
        // A 300 ms swipe is slow enough for no cut-in, so the shot sound plays at once and the
        // cut-in sound does not.
        assertTrue(sounds().wasResourcePlayed(R.raw.shot));
        assertFalse(sounds().wasResourcePlayed(R.raw.cutin));
        assertTrue(game.getChildren().contains(((jp.zalleno.android.superball.maru.Ball) get(game, "ball")).getSprite()));
        assertTrue(shows(game, "boy_1.png"));
        idle(2000);
        assertTrue(sounds().wasResourcePlayed(R.raw.bound));
        // The game layer moves down as the ball rises, so scrolled is that downward shift.
        float scrolled = -game.getPosition().y;
        assertTrue(scrolled > 0);
        CCNode park = game.getChildren().get(0).getChildren().get(7);
        // The eighth background child moves at 0.522 of the scroll: for a scroll of 1000 it sits
        // at -522.
        assertEquals(-0.522f * scrolled, park.getPosition().y, 0.01f);
        String score = strings(game).get(0);
        // The label keeps the highest point reached, which passes 1500 within two seconds.
        assertTrue(Float.parseFloat(score) > 1500);
        idle(20000);
        assertTrue(sounds().wasResourcePlayed(R.raw.fall));
        assertTrue(layer() instanceof ResultLayer);
        // The result score is at least the value read mid-flight, since the label only rises.
        assertTrue(Float.parseFloat(strings(layer()).get(0)) >= Float.parseFloat(score));
    }

    @Test
    public void retryButtonEndsTheWorldAndStartsAFreshGame() {
        GameLayer game = startGame();
        swipe(160, 400, 160, 200, 300);
        idle(500);
        tap(button(0));
        // Retry clears the world at once, before the fade, so only a single body is left.
        assertEquals(1, B2Manager.getInstance().getWorld().getBodyCount());
        idle(1300);
        assertNotSame(game, layer());
        assertEquals("[00000.00]", strings(layer()).toString());
    }

    @Test
    public void resultShowsScoreEntersRankingAndPostsIt() {
        ResultLayer result = playToResult();
        String score = strings(result).get(0);
        // Ranking keys are places as strings; the played score must sit at place "1", above the
        // seeded 1500.
        assertEquals(Float.parseFloat(score), (Float) ScoreRanking.getInstance().getRankingData().get("1"), 0.01f);
        assertTrue(shows(result, "rank_in.png"));

        tap(button(0)); // retry
        idle(1300);
        ((GameLayer) layer()).selGameFinish(0);
        idle(1300);
        assertEquals("[00000.00]", strings(layer()).toString());
        assertFalse(shows(layer(), "rank_in.png"));
        tap(button(2)); // menu
        idle(1300);
        assertTrue(layer() instanceof TitleLayer);
        tap(button(3)); // score center
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists scores best first, so item 0 is the one just played. Both sides are
        // formatted to two decimals because the posted string and the label may be written
        // differently.
        assertEquals(String.format("%.2f", Float.parseFloat(score)),
                String.format("%.2f", Float.parseFloat(board.getListView().getAdapter().getItem(0).toString())));
    }

    @Test
    public void rankingShowsFiveSeededScores() {
        tap(button(2));
        idle(1300);
        assertTrue(layer() instanceof RankingLayer);
        // The seeded ranking runs from 1500 down to 1100 in steps of 100.
        assertEquals("[01500.00, 01400.00, 01300.00, 01200.00, 01100.00]", strings(layer()).toString());
        for (int i = 1; i <= 5; i++) {
            assertTrue(shows(layer(), "rank_" + i + ".png"));
        }
        tap(button(0));
        idle(1300);
        assertTrue(layer() instanceof TitleLayer);
    }

    @Test
    public void helpShowsImageAndTextThenAnyTouchReturns() {
        tap(button(1));
        idle(600);
        tap(layer()); // during the fade: ignored
        idle(700);
        HelpLayer help = (HelpLayer) layer();
        // Help holds two labels, and the instruction comes first.
        assertEquals(2, find(help, CCLabel.class).size());
        assertEquals("上から下へ画面を勢いよくスワイプ", find(help, CCLabel.class).get(0).getString());
        tap(help);
        idle(1300);
        assertTrue(layer() instanceof TitleLayer);
    }

    @Test
    public void scoreCenterButtonShowsTheBoard() {
        tap(button(3));
        assertEquals("superball_mode1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void appsButtonsOpenTheAppsWall() {
        tap(button(4));
        assertEquals(AMoAdSdkWallActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Ending the game at once is the quickest way to the result screen, where button 1 is
        // apps.
        startGame().selGameFinish(0);
        idle(1300);
        tap(button(1));
        assertEquals(AMoAdSdkWallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingPausesAndReturningResumesTitle() {
        CCNode cloud = layer().getChildren().get(1);
        CCNode icon = find(layer(), CCMenu.class).get(1);
        controller.pause();
        float x = cloud.getPosition().x;
        idle(1000);
        assertEquals(x, cloud.getPosition().x, 0f);
        controller.resume();
        idle(1000);
        assertTrue(cloud.getPosition().x < x);
        // The old icon menu is gone, yet there are still five menus, so the icon menus were
        // rebuilt on resume.
        assertFalse(layer().getChildren().contains(icon));
        assertEquals(5, find(layer(), CCMenu.class).size());
    }
}
