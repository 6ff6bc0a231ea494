/*
 * Shows a help screen with a help image and two lines of swipe instructions, and returns to the
 * title scene with a fade on any touch.
 */
package jp.zalleno.android.superball.scene;

import android.view.MotionEvent;

import jp.zalleno.android.superball.util.Config;
import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpLayer extends CCLayer{

    /**
     * Instruction lines: swipe the screen hard from top to bottom, and how straight the ball is
     * slammed down is the key.
     */
    private static final String HELP_STRING_1 = "上から下へ画面を勢いよくスワイプ";
    private static final String HELP_STRING_2 = "どれだけ真っ直ぐ叩きつけられるかが鍵だ!！";

    public static CCScene getScene(){
        CCScene scene = CCScene.node();
        scene.addChild(new HelpLayer());
        return scene;
    }

    public HelpLayer() {
        super();

        CGSize size = CCDirector.sharedDirector().winSize();

        CCSprite help = ImageManager.getCCSprite(ImageManager.IMAGE_HELP, false);
        // Anchored at its top centre, so the position places the image's top edge 50 scaled units
        // below the window top.
        help.setAnchorPoint(0.5f, 1.0f);
        help.setPosition(size.width / 2, size.height - 50f * Util.getScale());
        help.setScale(Util.getHdScale() * 0.75f);
        addChild(help);

        CCLabel helpLabel1 = CCLabel.makeLabel(HELP_STRING_1, Config.FONT_NAME, 13 * Util.getScale());
        // Labels are anchored at their bottom-left corner; the second line sits below the first,
        // 12 rather than 40 scaled units above the bottom.
        helpLabel1.setAnchorPoint(CGPoint.getZero());
        helpLabel1.setPosition(10 * Util.getScale(), 40 * Util.getScale());
        this.addChild(helpLabel1);

        CCLabel helpLabel2 = CCLabel.makeLabel(HELP_STRING_2, Config.FONT_NAME, 13 * Util.getScale());
        helpLabel2.setAnchorPoint(CGPoint.getZero());
        helpLabel2.setPosition(10 * Util.getScale(), 12 * Util.getScale());
        this.addChild(helpLabel2);
    }

    @Override
    public void onEnterTransitionDidFinish() {
        // Touch is enabled only after the fade-in ends, so a tap during the transition does not
        // leave the screen.
        setIsTouchEnabled(true);
        super.onEnterTransitionDidFinish();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.2f, TitleLayer.getScene()));
        return super.ccTouchesBegan(event);
    }
}
