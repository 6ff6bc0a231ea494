/*
 * Base for game objects that pair a cocos2d sprite with a Box2D body; subclasses set the sprite,
 * and B2Manager.addEntity sets the body.
 */
package jp.zalleno.android.superball.maru;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;

public abstract class Entity {

	protected CCSprite sprite;
	protected Body body;

	public CCSprite getSprite() {
		return sprite;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return body;
	}
}
