/*
 * Builds the title screen: a background, two cloud sprites that scroll left forever, the title
 * logo, a five-button menu and up to four ad icons along the bottom. When the entry transition
 * ends, an IconLoader is created on the UI thread with this layer as handler for keys 0 to 3. Each
 * content callback replaces that key's icon menu, placed by createIconAdPosition and tracked in
 * iconAdMenuMap. Menu taps route by method name to selMenu, selShowScoreCenter or selShowApps,
 * icon taps go to selIconAdAction, and onExit stops loading.
 */
package jp.zalleno.android.superball.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import java.util.HashMap;

import jp.zalleno.android.superball.MainActivity;
import jp.zalleno.android.superball.util.Config;
import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;
import jp.maru.android.appnotifier.AppNotifier;
import jp.maru.mrd.IconContent;
import jp.maru.mrd.IconHandler;
import jp.maru.mrd.IconLoader;
import jp.maru.scorecenter.ScoreCenter;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCPlace;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * タイトル画面
 */
public class TitleLayer extends CCLayer implements IconHandler<Integer>{

	private static final String SEL_SHOW_SC = "selShowScoreCenter";
	private static final String SEL_MENU = "selMenu";
	private static final String SEL_MOVE_CLOUD = "selMoveCloud";
	private static final String SEL_ICONAD_ACTION = "selIconAdAction";

	private static final float CLOUD_MOVE_DURATION = 18.0f;
	/**
	 * This is evaluated once at class initialisation, so Util.getScale must already return the
	 * device scale when TitleLayer is first loaded.
	 */
	private static final float CLOUD_POSITION_Y = 280 * Util.getScale();

	//アイコンアドのメディアコード
	private static final String MEDIA_CODE = "superball_icon_A";
	//アイコンアドクラス
	private IconLoader<Integer> iconLoader;


	/** メニューのタグ情報 */
	private static final int MENU_TAG_START = 0;
	private static final int MENU_TAG_HELP = 1;
	private static final int MENU_TAG_RANKING = 2;

	/**
	 * Holds the icon menu currently on screen for each loader key, so a repeated delivery for the
	 * same key can remove the old menu before adding the new one.
	 */
	private @SuppressLint("UseSparseArrays") HashMap<Integer, CCMenu> iconAdMenuMap
	= new HashMap<Integer, CCMenu>();

	/** コンストラクタ */
	public TitleLayer(){

		CGSize size = CCDirector.sharedDirector().winSize();

		// 背景
		CCSprite back = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_TOWN, 0), false, true);
		addChild(back);

		// 雲
		CCSprite cloudScrA = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_CLOUD, 0), true, true);
		cloudScrA.setPosition(CGPoint.ccp(0,  CLOUD_POSITION_Y));
		addChild(cloudScrA);
		// Starts an endless loop: each pass ends by calling selMoveCloud again for the same
		// sprite.
		selMoveCloud(cloudScrA);

		CCSprite cloudScrB = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_CLOUD, 0), true, true);
		// Cloud B starts one scaled cloud width to the right of A, so the two copies sit edge to
		// edge and keep covering the strip as they scroll.
		cloudScrB.setPosition(CGPoint.ccp(cloudScrB.getContentSize().width * Util.getHdScale(),  CLOUD_POSITION_Y));
		addChild(cloudScrB);
		selMoveCloud(cloudScrB);

		CCSprite titleSpr = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_TITLE, true);
		titleSpr.setAnchorPoint(0.5f, 0);
		titleSpr.setScale(Util.getHdScale() * 0.9f);
		titleSpr.setPosition(size.width / 2, 380 * Util.getScale());
		addChild(titleSpr);

        // はじめから
		CCSprite startNor = CCSprite.sprite(ImageManager.IMAGE_BTN_START, true);
		CCSprite startSel = CCSprite.sprite(ImageManager.IMAGE_BTN_START, true);
		startSel.setScaleY(1.06f);
		CCMenuItemSprite iconMenuStart = CCMenuItemSprite.item(startNor, startSel, this, SEL_MENU);
		iconMenuStart.setScale(Util.getHdScale());
		iconMenuStart.setTag(MENU_TAG_START);

        // あそびかた
		CCSprite helpNor = CCSprite.sprite(ImageManager.IMAGE_BTN_HELP, true);
		CCSprite helpSel = CCSprite.sprite(ImageManager.IMAGE_BTN_HELP, true);
		helpSel.setScaleY(1.06f);
		CCMenuItemSprite iconMenuHelp = CCMenuItemSprite.item(helpNor, helpSel, this, SEL_MENU);
		iconMenuHelp.setScale(Util.getHdScale());
		iconMenuHelp.setTag(MENU_TAG_HELP);

        // ランキング
		CCSprite rankingNor = CCSprite.sprite(ImageManager.IMAGE_BTN_RANKING, true);
		CCSprite rankingSel = CCSprite.sprite(ImageManager.IMAGE_BTN_RANKING, true);
		rankingSel.setScaleY(1.06f);
		CCMenuItemSprite iconMenuRanking = CCMenuItemSprite.item(rankingNor, rankingSel, this, SEL_MENU);
		iconMenuRanking.setScale(Util.getHdScale());
		iconMenuRanking.setTag(MENU_TAG_RANKING);

        //スコアセンター
        CCSprite scoreNor = CCSprite.sprite(ImageManager.IMAGE_BTN_SCORECENTER, true);
        CCSprite scoreSel = CCSprite.sprite(ImageManager.IMAGE_BTN_SCORECENTER, true);
        scoreSel.setScaleY(1.06f);
        // This item has no tag and its own selector, so selMenu never sees it.
        CCMenuItemSprite iconMenuScoreCenter = CCMenuItemSprite.item(scoreNor, scoreSel, this, SEL_SHOW_SC);
        iconMenuScoreCenter.setScale(Util.getHdScale());

        //スマートフォンアプリ
        CCSprite appsNor = CCSprite.sprite("btn_apps.png", true);
        CCSprite appsSel = CCSprite.sprite("btn_apps.png", true);
        appsSel.setScaleY(1.06f);
        CCMenuItemSprite iconMenuApps = CCMenuItemSprite.item(appsNor, appsSel, this, "selShowApps");
        iconMenuApps.setScale(Util.getHdScale());

		CCMenu menu = CCMenu.menu(iconMenuStart, iconMenuHelp, iconMenuRanking, iconMenuScoreCenter, iconMenuApps);
		menu.alignItemsVertically(20 * Util.getScale());

		menu.setPosition(size.width / 2, 220 * Util.getScale());

		addChild(menu);

	}

	/**
	 * Scene取得
	 */
	public static CCScene getScene(){

		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer());

		return scene;

	}

	/**
	 * 遷移後の処理
	 */
	public void onEnterTransitionDidFinish(){

		super.onEnterTransitionDidFinish();

        // The context is captured here for the runnable. iconLoader stays null until that runnable
        // has run on the UI thread, which is why the other methods check it.
        final Context context = CCDirector.sharedDirector().getActivity().getApplicationContext();
        CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

        	@Override
            public void run() {

                iconLoader = new IconLoader<Integer>(MEDIA_CODE, context);
                // Keys 0 to 3 match the four slots createIconAdPosition handles; any other key
                // would get a null position.
                iconLoader.putIconHandler(0, TitleLayer.this);
                iconLoader.putIconHandler(1, TitleLayer.this);
                iconLoader.putIconHandler(2, TitleLayer.this);
                iconLoader.putIconHandler(3, TitleLayer.this);
                iconLoader.startLoading();
            }
        });

        CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable(){

        	@Override
            public void run() {
                // AppNotifier.show is posted as its own runnable, queued after the loader setup.
                AppNotifier.show(CCDirector.sharedDirector().getActivity());
            }

        });

	}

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

		CCNode node = (CCNode)sender;
		CCScene scene = null;

		// Only the start, help and ranking items are routed here, and each tag maps to one scene.
		switch (node.getTag()) {
			case MENU_TAG_START:
				scene = GameLayer.getScene();
				break;
				
            case MENU_TAG_HELP:
            	scene = HelpLayer.getScene();
                break;

			case MENU_TAG_RANKING:
				scene = RankingLayer.getScene();
				break;
		}

		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.2f, scene));

	}


	/**
	 * 雲の移動から戻ってくる
	 * @param sender
	 */
	public void selMoveCloud(Object sender) {

		CCSprite spr = (CCSprite)sender;

		// 時間の割り出し
		float moveX = (-1) * spr.getContentSize().width * Util.getHdScale();
		float diffX = Math.abs(spr.getPosition().x - moveX);
		float ratio = diffX / moveX;
		float duration = Math.abs(CLOUD_MOVE_DURATION * ratio );

		CCMoveTo move = CCMoveTo.action(duration, CGPoint.ccp(moveX, spr.getPosition().y));
		// Once off screen, the sprite jumps one width right of the origin, and the callback
		// restarts the move from that new position.
		CCPlace place = CCPlace.action(CGPoint.make(spr.getContentSize().width * Util.getHdScale(), spr.getPosition().y));
		CCCallFuncN func = CCCallFuncN.action(this, SEL_MOVE_CLOUD);
		CCSequence seq = CCSequence.actions(move, place, func);

		spr.runAction(seq);

	}

	/**
	 * 各アイコンがタッチされたアクション
	 * @param sender
	 */
	public void selIconAdAction(Object sender) {

		CCNode node = (CCNode)sender;
        // User data is the ad title set in IconAdData.getMenu, and the tag is the loader key. Two
        // fixed titles open other ad screens, and any other icon is handed back to the loader by
        // its key.
        String title = (String) node.getUserData();
		Activity activity = CCDirector.sharedDirector().getActivity();

	    if (title.equals("おすすめゲーム")) {
			MainActivity.gfAppController.show(activity);
	    } else if (title.equals("おすすめアプリ")) {
			Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
			activity.startActivity(intent);
	    } else {
			iconLoader.processTouch(node.getTag());
	    }
	}

	/**
	 * scoreCenterの呼び出し
	 * @param sender
	 */
	public void selShowScoreCenter(Object sender) {

		 ScoreCenter sc = ScoreCenter.getInstance();
		 sc.show("superball_mode1");

	}

	/**
	 *  IconAdDataの位置を生成
	 * @param position 位置番号
	 * @return ポジション
	 */
    private CGPoint createIconAdPosition(int position){

		CGPoint point = null;
		CGSize size = CCDirector.sharedDirector().winSize();
		// On a 480-wide screen part is 60, so slots 0 to 3 land at x = 60, 180, 300 and 420, all
		// at a tenth of the height; any other position returns null.
		float part = size.width / 4 / 2;	// 画面を8分割した奇数番目の位置に置く

		switch (position) {
		case 0:
			point =  CGPoint.make(part, size.height/10);
			break;
		case 1:
			point =  CGPoint.make(part * 3, size.height/10);

			break;
		case 2:
			point =  CGPoint.make(part * 5, size.height/10 );
			break;
		case 3:
			point =  CGPoint.make(part * 7, size.height/10);
		break;
		}
		return point;
	}

	/**
	 * 終了
	 */
	public void onExit(){

		// The null check covers leaving the scene before the UI-thread runnable has created the
		// loader.
		if(iconLoader != null)
			iconLoader.stopLoading();
		super.onExit();

	}

	public void stopIconLoading(){

		// Both helpers do nothing until the loader exists; startIconLoading resumes the existing
		// loader and never creates one.
		if(iconLoader != null)
			iconLoader.stopLoading();

	}

	public void startIconLoading(){

		if(iconLoader != null)
			iconLoader.startLoading();

	}

	/**
	 * 読み込み失敗の通知
	 */
	@Override
	public void iconLoaderDidFailToLoad(IconLoader<Integer> loader, Integer key) {

	}


	/**
	 * コンテンツクリアの通知
	 */
	@Override
	public void iconLoaderClearContent(IconLoader<Integer> loader, Integer key) {
	}


	/**
	 * コンテンツ受信の通知
	 */
	@Override
	public void iconLoaderDidReceiveContent(IconLoader<Integer> loader, Integer key, IconContent iconContent) {

		Log.i("","iconLoaderDidReceiveContent");

		// dataのリムーブ
		if(iconAdMenuMap.get(key) != null){
			// Removing with cleanup also stops actions on the old menu before its map entry is
			// dropped.
			this.removeChild(iconAdMenuMap.get(key), true);
			iconAdMenuMap.remove(key);
		}

		// 再生成
		CCMenu menu = new IconAdData(iconContent, key, createIconAdPosition(key)).getMenu(SEL_ICONAD_ACTION);
		this.addChild(menu);
		iconAdMenuMap.put(key, menu);
	}

	/**
	 *
	 * IconAdDataクラス
	 * アイコンアドの表示に必要な情報を保持
	 */
	private class IconAdData {

		/**
		 * Font size of the caption under each icon, applied before the 0.5 scale in getMenu.
		 */
		private static final int TITLE_SIZE = 21;
		private int id;
		private String title;
		private CCSprite normalSprite;
		private CCSprite selectedSprite;
		private CGPoint position;

		@SuppressLint("UseSparseArrays")
		private IconAdData(IconContent iconContent, int tag, CGPoint pos){

			// id is the loader key and becomes the menu item's tag.
			id = tag;
			title = iconContent.getTitle();
			// Two sprites are made from the same icon because the normal and selected images must
			// be separate nodes.
			normalSprite = CCSprite.sprite(iconContent.getIcon(), null);
			selectedSprite = CCSprite.sprite(iconContent.getIcon(), null);
			position = pos;

			// Half opacity, 127 of 255, marks the pressed state.
			selectedSprite.setOpacity(127);

		}

		/**
		 * IconAdData用のCCMenuを取得
		 * @param selMethod 各ボタンのメソッド
		 * @return CCMenu
		 */
		private CCMenu getMenu(String selMethod){

			CCMenuItemSprite iconMenu = CCMenuItemSprite.item(normalSprite, selectedSprite, TitleLayer.this, selMethod);
			iconMenu.setTag(id);
			// The title travels as user data so selIconAdAction can check for the two fixed
			// titles.
			iconMenu.setUserData(title);
			iconMenu.setScale(Util.getScale() * 0.5f);

	        // Font name and size are static settings on CCMenuItemFont, so they also apply to any
	        // font item created afterwards.
	        CCMenuItemFont.setFontName(Config.FONT_NAME);
	        CCMenuItemFont.setFontSize(TITLE_SIZE);
	        CCMenuItemFont titleMenu = CCMenuItemFont.item(title);

	        titleMenu.setDisabledColor(ccColor3B.ccBLACK);

	        // The caption is disabled so it ignores taps and is drawn in the black disabled
	        // colour; only the icon reacts.
	        titleMenu.setIsEnabled(false);
	        titleMenu.setScale(Util.getScale() * 0.5f);

			CCMenu menu = CCMenu.menu(iconMenu, titleMenu);
	        menu.setPosition(position);
	        // Padding is tied to the caption's height, so the gap between icon and caption grows
	        // with the font.
	        menu.alignItemsVertically(titleMenu.getContentSize().height / 2.5f);

			return menu;
		}
	}

}
