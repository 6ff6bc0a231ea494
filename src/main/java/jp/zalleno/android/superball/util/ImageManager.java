/*
 * Holds the image and sheet file names used for sprites, and loads the sheets into cocos2d's
 * shared sprite frame cache. Names with %d are format patterns that take an integer index.
 * loadSheet and loadGameSheet each add their own set of property-list sheets. Frame names only
 * resolve once their sheet has been added, so the matching load must run before getCCSprite with
 * isFrame true or getCCSpriteFrame asks for them. Every sprite built here is scaled by
 * Util.getHdScale, so art drawn for the 640x960 base fits the current window.
 */
package jp.zalleno.android.superball.util;

import android.util.Log;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class ImageManager {
	/**
	 * Patterns with %d need String.format with an integer first; for example, formatting with 2
	 * gives building_2.png.
	 */
	public static final String IMAGE_BUILDING 				= "building_%d.png";
	public static final String IMAGE_MOUNTAIN 				= "mountain_%d.png";
	public static final String IMAGE_TOWN 					= "town_%d.png";
	public static final String IMAGE_CLOUD 					= "cloud_%d.png";
	
	public static final String IMAGE_BTN_START 				= "btn_start.png";
	public static final String IMAGE_BTN_HELP 				= "btn_help.png";
	public static final String IMAGE_BTN_SCORECENTER 		= "btn_score_center.png";
	public static final String IMAGE_BTN_GAMERETRY 	= "btn_game_retry.png";
	public static final String IMAGE_BTN_MENU 				= "btn_menu.png";
	public static final String IMAGE_BTN_RANKING 			= "btn_ranking.png";
	public static final String IMAGE_BTN_TWEET 				= "btn_tweet.png";
	
	public static final String IMAGE_BTN_RETRY				= "btn_retry.png";
	public static final String IMAGE_BOY 						= "boy_%d.png";
	public static final String IMAGE_BALL				 	= "ball.png";
	public static final String IMAGE_STAR				 	= "star.png";
	
	public static final String IMAGE_SPACE				 	= "space.png";
	public static final String IMAGE_MOON					= "moon.png";
	public static final String IMAGE_SUN					= "sun.png";
	public static final String IMAGE_SEA					= "sea.png";
	public static final String IMAGE_PARK					= "park.png";
	public static final String IMAGE_SKY 					= "sky.png";
	
	public static final String IMAGE_HELP 					= "help.png";
	
	public static final String IMAGE_PLANE 					= "plane.png";
	
	public static final String IMAGE_CUTIN_A 				= "cutin_blue.png";
	public static final String IMAGE_CUTIN_B 				= "cutin_red.png";

	public static final String IMAGE_NUMBER_S 				= "small_number.png";
	public static final String IMAGE_NUMBER_L 				= "large_number.png";
	
	public static final String IMAGE_STRING_RANK 		= "rank_%d.png";
	public static final String IMAGE_STRING_RANKIN 	= "rank_in.png";
	public static final String IMAGE_STRING_TITLE 		= "title.png";
	public static final String IMAGE_STRING_CLEAR 		= "clear.png";
	public static final String IMAGE_STRING_SCORE_L 	= "large_score.png";
	public static final String IMAGE_STRING_SCORE_S 	= "small_score.png";
	public static final String IMAGE_STRING_METER_L 	= "large_meter.png";
	public static final String IMAGE_STRING_METER_S 	= "small_meter.png";
	/**
	 * Property-list sheets for the frame cache; once a sheet is added, the frame names it lists
	 * can be found through spriteFrameByName.
	 */
	private static final String PLIST_CUTIN 				= "cutin_sheet.plist";
	private static final String PLIST_MOUNTAIN 				= "mountain_sheet.plist";
	private static final String PLIST_MOUNTAIN_B 			= "mountain_back_sheet.plist";
	private static final String PLIST_SUN 					= "sun_sheet.plist";
	private static final String PLIST_PARK 					= "park_sheet.plist";
	private static final String PLIST_BUILDING 				= "building_sheet.plist";
	private static final String PLIST_BACK   				= "back_sheet.plist";
	private static final String PLIST_BACK2   				= "back_sheet2.plist";
	private static final String PLIST_CLOUD 				= "cloud_sheet.plist";
	private static final String PLIST_CLOUD2 				= "cloud_sheet2.plist";
	private static final String PLIST_ITEM 					= "item_sheet.plist";
	private static final String PLIST_ITEM2 				= "item_sheet2.plist";
	private static final String PLIST_MENU 					= "menu_sheet.plist";
	private static final String PLIST_MENU2 	 			= "menu_sheet2.plist";
	
	public static void loadSheet(){
		// Asks the JVM to collect garbage before the sheet textures load; the JVM may ignore the
		// request.
		System.gc();
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_BACK2);
		// Each empty-tag info log marks one finished sheet, so logcat shows which load was the
		// last to complete.
		Log.i("","1111");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_CLOUD2);
		Log.i("","2222");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_ITEM);
		Log.i("","3333");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_MENU);
		Log.i("","4444");
	}
	
	/**
	 * Adds a set of sheets that loadSheet does not, so both methods must run before frames from
	 * either set are looked up.
	 */
	public static void loadGameSheet(){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_CUTIN);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_MOUNTAIN);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_MOUNTAIN_B);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_SUN);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_PARK);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(PLIST_BUILDING);
	}
	
    /**
     * With isFrame true, name is looked up as a frame in the shared cache; otherwise it is treated
     * as an image file. Either way the sprite is scaled by getHdScale: a 320x480 window gives
     * max(320/640, 480/960) = 0.5.
     */
    public static CCSprite getCCSprite(String name, boolean isFrame){
    	CCSprite s;
    	if(isFrame == true){
    		s = new CCSprite(name,isFrame);
    	} else {
    		s = new CCSprite(name);
    	}
    	s.setScale(Util.getHdScale());
    	return s;
    }
    
    /**
     * isZero moves the anchor from cocos2d's default centre to the bottom-left corner, so setting
     * the position places the sprite's lower-left corner.
     */
    public static CCSprite getCCSprite(String name, boolean isFrame, boolean isZero){
    	CCSprite s = getCCSprite(name,isFrame);
    	if(isZero){
    		s.setAnchorPoint(0,0);
    	}
    	return s;
    }
    
    /**
     * Returns the cached frame without building a sprite; the name must come from a sheet already
     * added.
     */
    public static CCSpriteFrame getCCSpriteFrame(String name){
    	return CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
    }
}
