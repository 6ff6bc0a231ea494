/*
 * The boy character sprite, built from the "boy_0.png" frame, HD-scaled and standing on the ground
 * just left of screen centre. displayThrowFrame() swaps in the "boy_1.png" frame for the throw
 * pose.
 */
package jp.zalleno.android.superball.maru;

import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Player extends CCSprite {

	public Player() {
		super(ImageManager.getCCSpriteFrame("boy_0.png"));

		CGSize s = CCDirector.sharedDirector().winSize();

		setScale(Util.getHdScale());
		// A zero anchor makes the position the bottom-left corner, standing on the ground.
		setAnchorPoint(CGPoint.getZero());
		setPosition((s.width / 2.0f) - (13 * Util.getScale()), B2Manager.GROUND_HEIGHT);
	}

	public void displayThrowFrame() {
		setDisplayFrame(ImageManager.getCCSpriteFrame("boy_1.png"));
	}
}
