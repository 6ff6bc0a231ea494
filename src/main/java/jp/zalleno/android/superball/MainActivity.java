/*
 * Starts the cocos2d engine in a GL surface view, prepares the score ranking, sprite sheets,
 * ScoreCenter and the GameFeat controller, and then runs the title scene. The lifecycle callbacks
 * pause, resume and end the shared director. They also stop or restart the title's icon-ad
 * loading, but only while the title is the running scene. showMargeApp opens the AMoAd wall
 * Activity.
 */
package jp.zalleno.android.superball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.maru.scorecenter.ScoreCenter;
import jp.zalleno.android.superball.maru.ScoreRanking;
import jp.zalleno.android.superball.scene.TitleLayer;
import jp.zalleno.android.superball.util.ImageManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * 起動画面: shows the engine's view and starts the title scene.
 */
public class MainActivity extends Activity {

	/** GameFeat wall, opened from the title's icon ads. */
	public static GameFeatAppController gfAppController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		// The director draws into this view from here on, so the view must already be the content
		// view that the tests find under android.R.id.content.
		CCDirector.sharedDirector().attachInView(view);

		// The ranking and the sheets must be ready before the first scene is built.
		ScoreRanking.getInstance(this);
		ImageManager.loadSheet();
		ScoreCenter.initialize(this);
		gfAppController = new GameFeatAppController();

		CCDirector.sharedDirector().runWithScene(TitleLayer.getScene());
	}

	/**
	 * スマートフォンアプリ表示
	 */
	public void showMargeApp() {
		startActivity(new Intent(this, AMoAdSdkWallActivity.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the director halts the scene's scheduled movement:
		// leavingPausesAndReturningResumesTitle sees a cloud stand still for a second of idle time
		// while paused.
		CCDirector.sharedDirector().pause();
		// Other scenes get no icon call, because runningTitle gives null for them.
		TitleLayer title = runningTitle();
		if (title != null)
			title.stopIconLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		// After resume the title shows five menus again but not the old icon menu, so restarting
		// loading builds the icon menus anew.
		TitleLayer title = runningTitle();
		if (title != null)
			title.startIconLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The director is ended only here, when the Activity is destroyed, not on pause.
		CCDirector.sharedDirector().end();
	}

	private TitleLayer runningTitle() {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		// The running scene's first child is taken as its layer, as AppTest.layer() also does;
		// with no running scene the result is null.
		Object layer = scene == null ? null : scene.getChildren().get(0);
		return layer instanceof TitleLayer ? (TitleLayer) layer : null;
	}
}
