/*
 * Constants shared across the game; the 640x960 base size is what Util.getHdScale divides the
 * window size by.
 */
package jp.zalleno.android.superball.util;

public class Config {
	
	public static final float BASE_WIDTH = 640f;
	public static final float BASE_HEIGHT = 960f;
	// ユーザーデータ保存Preference
	public static final String PREFERENCE = "jp.maru.android.superball.ranking";
	public static final String FONT_NAME = "DroidSans";
	
    public static final int RANKING_LIMIT = 5;
    public static final int ASPECT_RATIO_WIDTH = 3;	//アスペクト比変更比率 幅
    public static final int ASPECT_RATIO_HEIGHT = 5; //アスペクト比変更比率 高さ	
	/**
	 * Zero-pads to eight characters with two decimals, so 3.5 becomes 00003.50.
	 */
	public static final String SCORE_FORMAT = "%08.2f";
}
