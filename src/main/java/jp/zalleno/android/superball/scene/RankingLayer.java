/*
 * Builds the ranking screen: a town background, then one row per rank with the rank image, the
 * stored score drawn from a digit atlas and a metre label, plus a button back to the title. Scores
 * come from the ScoreRanking singleton, which must already have been created with a context, since
 * the no-argument getInstance returns null otherwise; reading the data also seeds the default
 * scores if none are stored.
 */
package jp.zalleno.android.superball.scene;

import java.util.Locale;
import java.util.Map;

import jp.zalleno.android.superball.maru.ScoreRanking;
import jp.zalleno.android.superball.util.Config;
import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class RankingLayer extends CCLayer{

    private static final String SEL_MENU = "selMenu";

    private static final float RANKING_Y = 338f * Util.getScale();
    private static final float RANKING_ALIGN = 15f * Util.getScale();

    public static CCScene getScene(){
        CCScene scene = CCScene.node();
        scene.addChild(new RankingLayer());
        return scene;
    }

    public RankingLayer() {
        super();

        addChild(ImageManager.getCCSprite(String.format(ImageManager.IMAGE_TOWN,2), false, true));

        CGSize size = CCDirector.sharedDirector().winSize();

        Map<String, ?> rankingData = ScoreRanking.getInstance().getRankingData();

        // One row per ranked score.
        for(int i=1; i<=Config.RANKING_LIMIT;i++){

            CCSprite rank = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_STRING_RANK,i), true, true);

            // Rows step down by the gap plus the scaled 52-pixel item height; with both scales at
            // 1, rows sit at 338, 271, 204 and so on.
            float y = RANKING_Y - (i-1) * (RANKING_ALIGN + 52 * Util.getHdScale());

            rank.setPosition(33f * Util.getScale(), y);
            addChild(rank);

            // Locale.US keeps a dot as the decimal separator, which the atlas maps from its first
            // character '.', with 40x52 items; the score is read under the key for rank i.
            CCLabelAtlas scoreLabel = CCLabelAtlas.label(String.format(Locale.US, Config.SCORE_FORMAT, rankingData.get(Integer.valueOf(i).toString())), ImageManager.IMAGE_NUMBER_S, 40, 52, '.');
            // Right-aligned at x 90, so scores of different lengths end at the same point.
            scoreLabel.setAnchorPoint(1.0f, 0);
            scoreLabel.setScale(Util.getHdScale() * 0.85f);
            scoreLabel.setPosition(90f * Util.getScale(), y);
            addChild(scoreLabel);

            CCSprite meter = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_METER_S, true, true);
            meter.setPosition(240f * Util.getScale(), y);
            addChild(meter);

        }

        CCSprite title = CCSprite.sprite(ImageManager.IMAGE_BTN_MENU, true);
        CCSprite titleSelected = CCSprite.sprite(ImageManager.IMAGE_BTN_MENU, true);
        titleSelected.setScaleY(1.06f);
        CCMenuItemSprite menuTitle = CCMenuItemSprite.item(title, titleSelected, this, SEL_MENU);
        menuTitle.setScale(Util.getHdScale());

        CCMenu menu = CCMenu.menu(menuTitle);
        menu.setPosition(size.width / 2f, 90f * Util.getScale());
        this.addChild(menu);
    }

    public void selMenu(Object sender){
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.2f, TitleLayer.getScene()));
    }

}
