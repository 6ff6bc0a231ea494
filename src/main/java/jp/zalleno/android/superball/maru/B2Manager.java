/*
 * Wraps one Box2D world, shared through a static instance, and converts between screen pixels and
 * physics metres at 32 × scale pixels per metre. Callers build the ground and register entities,
 * whose bodies carry the entity as user data. tick() then advances the world by a fixed step and
 * copies each body's position and angle onto its entity's sprite. end() destroys every body and
 * detaches the contact listener, leaving the same world ready for reuse.
 */
package jp.zalleno.android.superball.maru;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import jp.zalleno.android.superball.util.Util;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class B2Manager {

	private static final int VELOCITY_ITERATIONS = 10;
	private static final int POSITION_ITERATIONS = 2;

	/**
	 * Fixed step of 0.017 s, about one frame at 60 fps, applied regardless of the real time
	 * elapsed.
	 */
	private static final float B2_FPS = 0.017f;
	private static final float B2_BODY_ANGULAR = 0f;
	private static final float B2_GRAVITY = -9.8f;
	private static final float GROUND_MAX_PX = 100000000f;

	/**
	 * At scale 1 a 64 px sprite spans 2 m.
	 */
	private static final float PTM_RATIO = 32 * Util.getScale();
	public static final float GROUND_HEIGHT = 10 * Util.getScale();

	private World world;

	private static B2Manager instance = new B2Manager();

	public static Vector2 toMeters(CGPoint point) {
		return new Vector2(point.x / PTM_RATIO, point.y / PTM_RATIO);
	}

	public static CGPoint toPixels(Vector2 vec) {
		return CGPoint.ccpMult(CGPoint.make(vec.x, vec.y), PTM_RATIO);
	}

	private B2Manager() {
		Vector2 gravity = new Vector2(0.0f, B2_GRAVITY);

		// Gravity points straight down; the second argument lets resting bodies sleep.
		world = new World(gravity, true);
		// Continuous collision keeps fast bodies from passing through the thin ground edges.
		world.setContinuousPhysics(true);
	}

	/**
	 * Builds an open-topped container: a floor at GROUND_HEIGHT and two walls along the screen
	 * sides reaching 100,000,000 px up, with no ceiling. At scale 1 the floor lies at 10 / 32 =
	 * 0.3125 m.
	 */
	public void createGround() {
		CGSize s = CCDirector.sharedDirector().winSize();

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(new Vector2(0, 0));

		Body groundBody = world.createBody(groundBodyDef);

		Vector2 bl = new Vector2(0, GROUND_HEIGHT / PTM_RATIO);// bottomLeft
		Vector2 br = new Vector2(s.width / PTM_RATIO, GROUND_HEIGHT / PTM_RATIO);// bottomRight
		Vector2 tl = new Vector2(0, GROUND_MAX_PX / PTM_RATIO);// topLeft
		Vector2 tr = new Vector2(s.width / PTM_RATIO, GROUND_MAX_PX / PTM_RATIO);// topRight

		EdgeShape groundBox = new EdgeShape();

		groundBox.set(bl, br);// bottom
		// One EdgeShape is reset and reused for each fixture, since Box2D copies the shape's
		// geometry into every fixture.
		groundBody.createFixture(groundBox, 0);

		groundBox.set(tl, bl);// left
		groundBody.createFixture(groundBox, 0);

		groundBox.set(tr, br);// right
		groundBody.createFixture(groundBox, 0);
	}

	/**
	 * Creates one body from the sprite's current bounding box, so the sprite must already be sized
	 * and placed. The body starts at the box origin, and scale multiplies the box size. A circle's
	 * radius is half the scaled width, so a 40 px ball at scale 1 gets 40 / 32 / 2 = 0.625 m.
	 * angle is given in degrees.
	 */
	public void addEntity(Entity e, boolean isDynamicBody, boolean isShapeCircle,
			boolean isFixedRotation, float angle, float density, float friction, float restitution,
			float scale) {
		CGRect rect = e.getSprite().getBoundingBox();

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = (float) Math.toRadians(angle);
		bodyDef.type = (isDynamicBody) ? BodyDef.BodyType.DynamicBody
				: BodyDef.BodyType.StaticBody;
		bodyDef.position.set(toMeters(rect.origin));
		bodyDef.angularDamping = 0.8f;
		bodyDef.fixedRotation = isFixedRotation;

		Body body = world.createBody(bodyDef);
		body.setUserData(e);

		Shape shape = null;
		if (isShapeCircle) {
			CircleShape circle = new CircleShape();
			circle.setRadius((rect.size.width * scale / PTM_RATIO) / 2.0f);

			shape = circle;
		} else {
			PolygonShape box = new PolygonShape();
			box.setAsBox((rect.size.width * scale / PTM_RATIO) / 2.0f, (rect.size.height * scale / PTM_RATIO)
					/ 2.0f);

			shape = box;
		}

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;

		body.createFixture(fixtureDef);

		e.setBody(body);
	}

	/**
	 * Rotation is negated because Box2D angles run counter-clockwise in radians, while cocos2d
	 * rotation runs clockwise in degrees.
	 */
	public void tick() {
		world.step(B2_FPS, VELOCITY_ITERATIONS, POSITION_ITERATIONS);

		for (Iterator<Body> iter = bodies().iterator(); iter.hasNext();) {
			Body body = iter.next();

			// Bodies without user data, such as the ground, have no sprite to update.
			if (body.getUserData() != null) {
				Entity e = (Entity) body.getUserData();

				e.getSprite().setPosition(toPixels(body.getPosition()));
				e.getSprite().setRotation(-(float) Math.toDegrees(body.getAngle()));
			}
		}
	}

	/**
	 * A fresh array is filled on each call, so callers can destroy bodies while iterating it.
	 */
	private Array<Body> bodies() {
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		return bodies;
	}

	public void clearBody(Body body) {
		if (body != null) {
			world.destroyBody(body);
		}
	}

	/**
	 * This also removes the ground body, so createGround must run again before the world is used
	 * anew.
	 */
	public void clearAllBody() {
		for (Iterator<Body> iter = bodies().iterator(); iter.hasNext();) {
			Body body = iter.next();

			clearBody(body);
		}
	}

	public World getWorld() {
		return world;
	}

	public void setContactListener(ContactListener contactListener) {
		world.setContactListener(contactListener);
	}

	public void end() {
		clearAllBody();
		setContactListener(null);
	}

	public static B2Manager getInstance() {
		return instance;
	}
}
