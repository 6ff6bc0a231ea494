/*
 * Draws a top-left overlay with a score caption, the numeric score and a meter caption;
 * updateScore rewrites the number using the shared score format.
 */
package jp.zalleno.android.superball.layer;

import java.util.Locale;

import jp.zalleno.android.superball.util.Config;
import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class ScoreLayer extends CCLayer {

	/**
	 * Digits come from an atlas of 40 × 52 cells whose first glyph is '.'; Locale.US keeps the
	 * decimal separator a '.', so every character maps into the atlas.
	 */
	private CCLabelAtlas scoreLabel = CCLabelAtlas.label(String.format(Locale.US, Config.SCORE_FORMAT, 0f),
			ImageManager.IMAGE_NUMBER_S, 40, 52, '.');

	public static ScoreLayer node() {
		return new ScoreLayer();
	}

	public ScoreLayer() {
		CGSize s = CCDirector.sharedDirector().winSize();

		CCSprite scoreString = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_SCORE_S, true);
		scoreString.setAnchorPoint(0, 1);
		scoreString.setPosition(5 * Util.getScale(), s.height - (55 * Util.getScale()));

		addChild(scoreString);

		scoreLabel.setPosition(5 * Util.getScale(), s.height - (110 * Util.getScale()));
		// The label is sized by the HD factor, while positions use the plain scale factor.
		scoreLabel.setScale(Util.getHdScale());

		addChild(scoreLabel);

		CCSprite meterString = ImageManager.getCCSprite(ImageManager.IMAGE_STRING_METER_S, true);
		meterString.setAnchorPoint(0, 1);
		meterString.setPosition(170 * Util.getScale(), s.height - (82 * Util.getScale()));

		addChild(meterString);
	}

	public void updateScore(float score) {
		scoreLabel.setString(String.format(Locale.US, Config.SCORE_FORMAT, score));
	}
}
