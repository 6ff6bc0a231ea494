/*
 * Runs one round of the game: the player swipes, the swipe becomes a launch velocity and angle for
 * the ball, and a physics loop then tracks how high the ball climbs. Touch handlers collect the
 * swipe start point, timestamps and sideways drift, and ccTouchesEnded validates them through
 * Energy before launching the ball directly or after a cut-in animation. selLogic, scheduled once
 * the entry transition ends, steps the physics world, keeps the peak height as the score and
 * scrolls the view, while beginContact counts bounces. The round ends in selGameFinish when the
 * bounce count reaches its limit or the ball falls far enough below its peak.
 */
package jp.zalleno.android.superball.scene;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import jp.zalleno.android.superball.R;
import jp.zalleno.android.superball.layer.BackgroundLayer;
import jp.zalleno.android.superball.layer.ScoreLayer;
import jp.zalleno.android.superball.maru.B2Manager;
import jp.zalleno.android.superball.maru.Ball;
import jp.zalleno.android.superball.maru.Energy;
import jp.zalleno.android.superball.maru.Player;
import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer implements ContactListener {

    private static final int CUTIN_LEVEL_1 = 1;
    private static final int CUTIN_LEVEL_2 = 2;
    private static final float CUTIN_VELOCITY_LEVEL_1 = 28f;
    private static final float CUTIN_VELOCITY_LEVEL_2 = 35f;

    private static final String SEL_GAME_RETRY = "selGameRetry";
    private static final String SEL_GAME_FINISH = "selGameFinish";
    private static final String SEL_LOGIC = "selLogic";
    private static final String SEL_CUTIN_FINISH = "selCutInFinish";
    private static final int GAMEOVER_COLLISION_COUNT = 10;
    /**
     * Screen height at which the view starts scrolling: three fifths of the window height, e.g.
     * 480 on an 800-pixel-high window.
     */
    private static final float LAYER_FIXED_LINE = CCDirector.sharedDirector().winSize().height / 5f * 3f;
    /**
     * Minimum finger travel, measured from the first moved point, before a swipe counts as
     * started.
     */
    private static float START_DISTANCE = 10f;

    private Player player;
    private BackgroundLayer backgroundLayer;
    private ScoreLayer scoreLayer;
    private CCMenu menu;

    private Ball ball;

    private CGPoint startPoint;
    private CGPoint prevPoint;
    private long startTimeStamp;
    private float demeritPoint;
    private boolean isGameFinish;
    private float score;
    /**
     * Set once the view has scrolled; it enables the fall sound and makes each bounce count three.
     */
    private boolean isLayerMoved;
    private boolean isPlayDropSound;

    public GameLayer() {
        super();

        player = new Player();
        startPoint = CGPoint.getZero();
        prevPoint = CGPoint.getZero();

        ImageManager.loadGameSheet();
        B2Manager.getInstance().createGround();
        // Registers this layer so beginContact receives the world's collisions.
        B2Manager.getInstance().setContactListener(this);

        backgroundLayer = BackgroundLayer.node();
        addChild(backgroundLayer);

        addChild(player);

        ball = new Ball();

        scoreLayer = ScoreLayer.node();
        addChild(scoreLayer);

        CGSize winSize = CCDirector.sharedDirector().winSize();

        CCSprite retry = CCSprite.sprite(ImageManager.IMAGE_BTN_GAMERETRY, true);
        CCSprite retrySelected = CCSprite.sprite(ImageManager.IMAGE_BTN_GAMERETRY, true);
        retrySelected.setScaleY(1.06f);
        CCMenuItemSprite menuRetry = CCMenuItemSprite.item(retry, retrySelected, this, SEL_GAME_RETRY);
        menuRetry.setPosition(winSize.width / 1.2f, winSize.height / 1.18f);
        menuRetry.setScale(Util.getHdScale());

        menu = CCMenu.menu(menuRetry);
        menu.setPosition(CGPoint.getZero());
        addChild(menu);

    }

    public static CCScene getScene(){
        CCScene scene = CCScene.node();
        scene.addChild(new GameLayer());
        return scene;
    }

    @Override
    public void onEnter() {
        setIsTouchEnabled(true);
        super.onEnter();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {

        // Each new touch discards the previous swipe's data.
        startPoint = CGPoint.getZero();
        prevPoint = CGPoint.getZero();
        startTimeStamp = 0;
        demeritPoint = 0;

        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {

        CGPoint touchPoint = convertTouchToNodeSpace(event);

        // The first move only records the reference point; prevPoint is not updated afterwards.
        if(CGPoint.equalToPoint(prevPoint, CGPoint.getZero())){
            prevPoint = touchPoint;
            return super.ccTouchesMoved(event);
        }

        float distance = CGPoint.ccpDistance(touchPoint, prevPoint);

        // The swipe starts at the first move that lies at least START_DISTANCE from that reference
        // point.
        if(START_DISTANCE <= distance && startTimeStamp == 0){
            startPoint = touchPoint;
            startTimeStamp = event.getEventTime();
            demeritPoint = 0;
            return super.ccTouchesMoved(event);
        }

        if(startTimeStamp == 0){
            return super.ccTouchesMoved(event);
        }

        // After the start, every move adds its horizontal distance from the start point, so a
        // crooked swipe builds up a larger demerit.
        demeritPoint += Math.abs(startPoint.x - touchPoint.x);

        return super.ccTouchesMoved(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {

        Energy energy = new Energy();

        try{
            energy.setStartPoint(startPoint);
            energy.setEndPoint(convertTouchToNodeSpace(event));
            energy.setStartTimeStamp(startTimeStamp);
            energy.setEndTimeStamp(event.getEventTime());
            energy.setDemeritPoint(demeritPoint);

            // A failing validation throws, which skips the launch and leaves touch enabled so the
            // player can swipe again.
            energy.getValidator().validate();

            energy.setVelocity();

            setIsTouchEnabled(false);

            ball.setVelocity(energy.getVelocity());
            ball.setAngle(energy.getAngle());

            // The higher threshold is checked first, so a velocity of 35 or more shows the level 2
            // cut-in; the ball is then launched from selCutInFinish when the animation ends.
            if(CUTIN_VELOCITY_LEVEL_2 <= energy.getVelocity()){
                showCutIn(CUTIN_LEVEL_2);
                return super.ccTouchesEnded(event);
            }
            if(CUTIN_VELOCITY_LEVEL_1 <= energy.getVelocity()){
                showCutIn(CUTIN_LEVEL_1);
                return super.ccTouchesEnded(event);
            }

            addBall();

        }catch (Exception e){
            return super.ccTouchesEnded(event);
        }

        return super.ccTouchesEnded(event);
    }

    @Override
    public void onEnterTransitionDidFinish() {
        // The logic loop starts only after the entry transition finishes.
        schedule(SEL_LOGIC);
        super.onEnterTransitionDidFinish();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    private void addBall(){
        player.displayThrowFrame();
        addChild(ball.getSprite());
        ball.addToWorld();
        ball.shot();
        playEffect(R.raw.shot);
    }

    public void selLogic(float delta){

        if(isGameFinish){
            return;
        }

        B2Manager.getInstance().tick();

        // Before the ball is in the world, only the physics step runs.
        if(!ball.existWorld()){
        }else if(GAMEOVER_COLLISION_COUNT <= ball.getCollisionCount()){
            // The finish comes 0.8 seconds later; selGameFinish unschedules itself when it fires.
            schedule(SEL_GAME_FINISH, 0.8f);

        }else{

            // Height of the ball above the ground, scaled by the window height ratio.
            float distance = (ball.getSprite().getPosition().y - B2Manager.GROUND_HEIGHT) * Util.getWindowHeightRatio();

            // The score is the peak height, so it changes only while the ball climbs higher than
            // before.
            if(score < distance){

                score = distance;

                scoreLayer.updateScore(score);

                if(LAYER_FIXED_LINE < ball.getSprite().getPosition().y) {
                    isLayerMoved = true;
                    float fixedDistance = ball.getSprite().getPosition().y - LAYER_FIXED_LINE;
                    // The layer moves down by the ball's excess over the fixed line while the
                    // score, menu and background move up by the same amount, keeping them still on
                    // screen; e.g. a ball at 600 with the line at 480 puts the layer at -120 and
                    // the score layer at +120.
                    setPosition(0,-fixedDistance);
                    scoreLayer.setPosition(0,fixedDistance);
                    menu.setPosition(0,fixedDistance);
                    backgroundLayer.setPosition(0, fixedDistance);
                    backgroundLayer.move(fixedDistance);
                }

            }else{

                // The fall sound plays once, and only after the view has scrolled.
                if(isLayerMoved && !isPlayDropSound){
                    isPlayDropSound = true;
                    playEffect(R.raw.fall);
                }

                float dropDistance = score - distance;
                float halfWidth = ball.getSprite().getBoundingBox().size.width / 2;
                // The round ends when the ball has fallen from its peak by at least the fixed line
                // height plus half the ball's width.
                if(LAYER_FIXED_LINE + halfWidth <= dropDistance){
                    selGameFinish(0);
                }
            }
        }
    }

    private void showCutIn(int level) {

        playEffect(R.raw.cutin);

        final CGSize winSize = CCDirector.sharedDirector().winSize();

        CCSprite cutIn = ImageManager.getCCSprite(level == CUTIN_LEVEL_1 ? ImageManager.IMAGE_CUTIN_A : ImageManager.IMAGE_CUTIN_B, true, true);
        // The cut-in starts just above the top edge, slides to the vertical centre in 0.25 s,
        // stays 0.4 s, slides below the bottom edge and then calls selCutInFinish.
        cutIn.setPosition(0, winSize.height + cutIn.getContentSize().height);

        addChild(cutIn);

        float fixedHeight = (winSize.height - cutIn.getContentSize().height) / 2;

        CCSequence seq = CCSequence.actions(CCMoveTo.action(0.25f, CGPoint.ccp(0, fixedHeight)),
                CCDelayTime.action(0.4f),
                CCMoveTo.action(0.25f, CGPoint.ccp(0, -(cutIn.getContentSize().height * 1.5f))),
                CCCallFunc.action(this, SEL_CUTIN_FINISH));

        cutIn.runAction(seq);
    }

    public void selCutInFinish(){
        addBall();
    }

    public void selGameFinish(float dt){
        // Both selectors stop before the guard; isGameFinish then lets the scene switch below
        // happen only once.
        unschedule(SEL_GAME_FINISH);
        unschedule(SEL_LOGIC);

        if(isGameFinish){
            return;
        }
        isGameFinish = true;
        B2Manager.getInstance().end();

        // The retry item is the menu's only child; disabling it keeps retry from running during
        // the fade.
        CCMenuItemSprite sprite = (CCMenuItemSprite) menu.getChildren().get(0);
        sprite.setIsEnabled(false);

        CCScene scene = ResultLayer.getScene();
        // The new scene's first child is the ResultLayer that receives the score.
        ResultLayer resultLayer = (ResultLayer)scene.getChildren().get(0);
        resultLayer.setScore(score);

        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.2f, scene));
    }

    public void selGameRetry(Object sender){
        // The physics world is ended before the new GameLayer builds its ground again.
        B2Manager.getInstance().end();
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.2f, GameLayer.getScene()));
    }

    private void playEffect(int id){
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), id);
    }

    @Override
    public void beginContact(Contact contact) {

        Object userDataA = contact.getFixtureA().getBody().getUserData();
        Object userDataB = contact.getFixtureB().getBody().getUserData();

        // Only contacts involving a ball body play the bounce sound and count.
        if(userDataA instanceof Ball || userDataB instanceof Ball){

            playEffect(R.raw.bound);

            Ball ball;

            if(userDataA instanceof Ball){
                ball = (Ball)userDataA;
            }else{
                ball = (Ball)userDataB;
            }

            CGPoint position = B2Manager.toPixels(ball.getBody().getPosition());
            // Once the view has scrolled, each low contact adds 3, so the limit of 10 is reached
            // after 4 contacts instead of 10.
            if(position.y < LAYER_FIXED_LINE){
                // 高すぎだとカウントしない
                ball.incrementCollisionCount(isLayerMoved ? 3 :1);
            }

        }
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {

    }
}
