/*
 * Builds the result screen shown after a run: a background, the clear banner, the distance readout
 * and a three-button menu. getScene wraps a new instance in a scene, and setScore then takes the
 * final distance. setScore updates the readout, records the value in the local ranking, adds a
 * rank-in badge when the ranking accepts it, and posts it to ScoreCenter. Menu taps reach selMenu
 * or selShowApps by method name, and selMenu swaps in the title or game scene with a fade.
 */
package jp.zalleno.android.superball.scene;

import java.util.Locale;

import jp.zalleno.android.superball.MainActivity;
import jp.zalleno.android.superball.maru.ScoreRanking;
import jp.zalleno.android.superball.util.Config;
import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;
import jp.maru.scorecenter.ScoreCenter;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

/**
 * 結果画面
 */
public class ResultLayer extends CCLayer {

	/**
	 * Selector names are looked up by name when an item is tapped, so they must match the public
	 * method names exactly; renaming selMenu without this string breaks the buttons.
	 */
	private static final String SEL_MENU = "selMenu";
	/** メニューのタグ情報 */
	private static final int MENU_TAG_TITLE = 0;
	/**
	 * The tag is the only thing selMenu uses to tell the retry and title buttons apart, so each
	 * button needs a distinct value here.
	 */
	private static final int MENU_TAG_RETRY = 1;

	/** スコア表示用オブジェクト */
	CCLabelAtlas scoreLabel = CCLabelAtlas.label(String.format(Locale.US, Config.SCORE_FORMAT, 0.0f), ImageManager.IMAGE_NUMBER_L, 60, 80, '.');

	/** コンストラクタ */
	public ResultLayer(){

		CGSize size = CCDirector.sharedDirector().winSize();

		// 背景
		CCSprite back = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_TOWN, 1), false, true);
		addChild(back);

		CCSprite clearSpr = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_CLEAR, true);
		// Anchor (0.5, 0) makes the position the banner's bottom centre, so it sits horizontally
		// centred with its base at 305 scaled units.
		clearSpr.setAnchorPoint(0.5f, 0);
		clearSpr.setPosition(size.width / 2, 305 * Util.getScale());
		addChild(clearSpr);

		CCSprite scoreStringSpr = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_SCORE_L, true, true);
		scoreStringSpr.setPosition(15 * Util.getScale(), 240 * Util.getScale());
		addChild(scoreStringSpr);

		scoreLabel.setScale(Util.getHdScale() * 0.9f);
		// Anchor (1, 0) pins the label's right edge at x = 230 scaled units, so longer strings
		// grow leftward instead of running into the meter unit placed at x = 240.
		scoreLabel.setAnchorPoint(1.0f, 0);
		scoreLabel.setPosition(230 * Util.getScale(), 190 * Util.getScale());
		addChild(scoreLabel);

		CCSprite meterSpr = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_METER_L, true, true);

		meterSpr.setScale(Util.getHdScale() * 1.8f);
		meterSpr.setPosition(240 * Util.getScale(), 190 * Util.getScale());
		addChild(meterSpr);

		CCSprite retryNor = CCSprite.sprite(ImageManager.IMAGE_BTN_RETRY, true);
		CCSprite retrySel = CCSprite.sprite(ImageManager.IMAGE_BTN_RETRY, true);
		// A 6% vertical stretch is the only visual difference between the normal and pressed
		// states; each item gets its own two sprites because a node can have only one parent.
		retrySel.setScaleY(1.06f);
		CCMenuItemSprite iconMenuRetry = CCMenuItemSprite.item(retryNor, retrySel, this, SEL_MENU);
		iconMenuRetry.setScale(Util.getHdScale());
		iconMenuRetry.setTag(MENU_TAG_RETRY);

		CCSprite menuNor = CCSprite.sprite(ImageManager.IMAGE_BTN_MENU, true);
		CCSprite menuSel = CCSprite.sprite(ImageManager.IMAGE_BTN_MENU, true);
		menuSel.setScaleY(1.06f);
		CCMenuItemSprite iconMenuTitle = CCMenuItemSprite.item(menuNor, menuSel, this, SEL_MENU);
		iconMenuTitle.setScale(Util.getHdScale());
		iconMenuTitle.setTag(MENU_TAG_TITLE);

		CCSprite appsNor = CCSprite.sprite("btn_apps.png", true);
		CCSprite appsSel = CCSprite.sprite("btn_apps.png", true);
		appsSel.setScaleY(1.06f);
		// This item has no tag and its own selector, so it never reaches selMenu's switch.
		CCMenuItemSprite buttonMenuApps = CCMenuItemSprite.item(appsNor, appsSel, this, "selShowApps");

        buttonMenuApps.setScale(Util.getHdScale());

		CCMenu menu = CCMenu.menu(iconMenuRetry, buttonMenuApps, iconMenuTitle);
		menu.setPosition(size.width / 2, 100 * Util.getScale());
		menu.alignItemsVertically(20);
		addChild(menu);

	}

	/**
	 * Scene取得
	 */
	public static CCScene getScene(){

		CCScene scene = CCScene.node();
		scene.addChild(new ResultLayer());

		return scene;

	}

	/**
	 * 距離を表示
	 * @param value 距離
	 */
	public void setScore(float value){

		// Config.SCORE_FORMAT zero-pads to eight characters including the point, e.g. 12.5 becomes
		// "00012.50". The atlas maps characters from '.' onward to 60x80 glyphs in
		// large_number.png.
		scoreLabel.setString(String.format(Locale.US, Config.SCORE_FORMAT, value));

		// The rank-in badge is added at the top left only when insertRankingData reports true for
		// this value.
		if(ScoreRanking.getInstance().insertRankingData(value) == true){

			CCSprite rankSpr = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_RANKIN, true, true);
			rankSpr.setScale(Util.getHdScale() * 0.8f);
			rankSpr.setPosition(7 * Util.getScale(), 305 * Util.getScale());
			addChild(rankSpr);

		}

	    ScoreCenter sc = ScoreCenter.getInstance();
		// The score goes to the "superball_mode1" board as Java's default float text, so 12.5f is
		// posted as "12.5", not in the padded display format.
		sc.postScore("superball_mode1", String.valueOf(value));

	}

	/**
	 * スマートフォンアプリ表示
	 */
	public void selShowApps(Object sender){

		final MainActivity parent = (MainActivity)CCDirector.sharedDirector().getActivity();
		// showMargeApp is run on the activity's UI thread rather than on the thread that delivers
		// the menu callback.
		parent.runOnUiThread(new Runnable() {
			public void run() {
				parent.showMargeApp();
			}
		});

	}

	/**
	 * メニュー選択通知
	 * @param sender
	 */
	public void selMenu(Object sender) {

		CCNode item = (CCNode)sender;
		CCScene scene = null;

		switch (item.getTag()) {
			case MENU_TAG_TITLE:
				scene = TitleLayer.getScene();
				break;

			case MENU_TAG_RETRY:
				scene = GameLayer.getScene();
				break;
		}

		// The fade lasts 1.2 seconds, and the next scene's layer is already built before the
		// transition starts.
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.2f, scene));

	}


}
