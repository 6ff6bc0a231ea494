/*
 * Scale and geometry helpers that read the window size from the shared director: ratios against a
 * 320x480 or 640x960 base, scaled positions, angles between points, and a bounded random integer.
 */
package jp.zalleno.android.superball.util;

import java.util.Random;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Util {
	
	public static float getScale(){
		CGSize dm = CCDirector.sharedDirector().winSize();
		// 定義ベースでの比率
		float base_wRatio = dm.width  / 320;
		float base_hRatio = dm.height / 480;
		
		// The larger of the two ratios wins: a 480x800 window gives max(1.5, 1.667) = 1.667.
		float retRatio = Math.max(base_wRatio, base_hRatio);
		
		return retRatio;
	}
	
	public static float getHdScale(){
		CGSize dm = CCDirector.sharedDirector().winSize();
		// 定義ベースでの比率
		float base_wRatio = dm.width  / Config.BASE_WIDTH;
		float base_hRatio = dm.height / Config.BASE_HEIGHT;
		
		float retRatio = Math.max(base_wRatio, base_hRatio);
		
		return retRatio;
	}
	
	public static CGPoint getScaledPosition(CGPoint pos){
		return getScaledPosition(pos.x,pos.y);
	}
	
	public static CGPoint getScaledPosition(float x, float y){
		return CGPoint.ccp(getScale() * x, getScale() * y);
	}
	
	public static float getDegrees(CGPoint a, CGPoint b){
		CGPoint sub = CGPoint.ccpSub(a,b);
		float rad = (float) Math.atan2(sub.y,sub.x);
		// The sign is flipped: with b directly below a, atan2 gives 90 degrees, which is returned
		// as -90.
		float deg = ccMacros.CC_RADIANS_TO_DEGREES(rad) * -1;
		return deg;
	}
	
	public static float getRadian(CGPoint a, CGPoint b){
		CGPoint sub = CGPoint.ccpSub(a,b);
		float rad = (float) Math.atan2(sub.y,sub.x);
		return rad;
	}
	
	// 1ドットあたりの高さ
	public static float getWindowHeightRatio(){
		// An 800-pixel-high window gives 0.6 base units per pixel.
		float retRatio = 480f/CCDirector.sharedDirector().winSize().height;
		return retRatio;
	}
	
	// 1ドットあたりの幅
	public static float getWindowWidthRatio(){
		float retRatio = 320f/CCDirector.sharedDirector().winSize().width;
		return retRatio;
	}

    /*
     * min以上max未満のランダムの数値を生成する
     */
    public static int maru4random(int min, int max){
    	Random r = new Random();
    	// max must exceed min, or nextInt throws; for min 3 and max 6 the result is 3, 4 or 5.
    	int n = r.nextInt(max - min) + min;
    	return n;
    }
}
