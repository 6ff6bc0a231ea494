/*
 * A physics-driven ball sprite that starts centred above the ground, joins the shared world in
 * addToWorld() and is launched by shot() with the velocity and angle set beforehand. It also keeps
 * a collision counter and a flag recording whether it has been added to the world.
 */
package jp.zalleno.android.superball.maru;

import com.badlogic.gdx.math.Vector2;

import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class Ball extends Entity {

	private int collisionCount;
	private boolean existWorld;

	private float velocity;
	private float angle;

	public Ball() {
		CGSize s = CCDirector.sharedDirector().winSize();

		sprite = ImageManager.getCCSprite(ImageManager.IMAGE_BALL, true);
		// Start height at scale 1 with a 40 px sprite: 43 + 20 + 10 = 73. The last 10 is
		// GROUND_HEIGHT.
		float y = (43 * Util.getScale()) + (sprite.getContentSize().height / 2.0f)
				+ B2Manager.GROUND_HEIGHT;
		sprite.setPosition(s.width / 2.0f, y);
	}

	public void addToWorld() {
		// Dynamic circular body with fixed rotation, no friction and restitution 0.9, so each
		// bounce keeps most of its speed.
		B2Manager.getInstance().addEntity(this, true, true, true, 0, 1.0f, 0.0f, 0.9f, 1.0f);

		existWorld = true;
	}

	/**
	 * Needs addToWorld() first, since that is where body is set. The impulse is velocity × (-cos,
	 * sin) of angle in degrees: angle 0 with velocity 10 pushes 10 to the left, and angle 90
	 * pushes 10 up. The final true wakes the body.
	 */
	public void shot() {
		double rad = ccMacros.CC_DEGREES_TO_RADIANS(angle);
		float vx = (float) -(velocity * Math.cos(rad));
		float vy = (float) (velocity * Math.sin(rad));

		body.applyLinearImpulse(new Vector2(vx, vy), body.getPosition(), true);
	}

	public int getCollisionCount() {
		return collisionCount;
	}

	public void setCollisionCount(int collisionCount) {
		this.collisionCount = collisionCount;
	}

	public void incrementCollisionCount(int value) {
		collisionCount += value;
	}

	public boolean existWorld() {
		return existWorld;
	}

	public float getVelocity() {
		return velocity;
	}

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
