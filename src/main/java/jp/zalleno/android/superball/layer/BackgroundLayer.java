/*
 * Builds a sky-blue backdrop of stacked scenery and scrolls it vertically as a parallax effect.
 * The constructor adds children back to front: space, clouds, sea, two mountains, two buildings,
 * then park. Later children draw over earlier ones, and each is tagged with an enum ordinal so
 * move() can find it again. Each move(distance) call sets every tagged layer to y = -ratio ×
 * distance, so scenery with a larger ratio slides down faster, while the space layer starts high
 * and descends from its base height. The plane sits inside the cloud layer and also drifts left by
 * a fixed step on each call.
 */
package jp.zalleno.android.superball.layer;

import jp.zalleno.android.superball.util.ImageManager;
import jp.zalleno.android.superball.util.Util;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer {

	/**
	 * Scroll factors multiplied by the distance passed to move(); for distance 1000 the park ends
	 * at y = -522 while the clouds sit at -64.
	 */
	private static final float MOVE_RATIO_PARK = 0.522f;
	private static final float MOVE_RATIO_BUILDING_1 = 0.296f;
	private static final float MOVE_RATIO_BUILDING_2 = 0.162f;
	private static final float MOVE_RATIO_MOUNTAIN_1 = 0.124f;
	private static final float MOVE_RATIO_MOUNTAIN_2 = 0.090f;
	private static final float MOVE_RATIO_SEA = 0.076f;
	private static final float MOVE_RATIO_CLOUD = 0.064f;
	/**
	 * Space uses a larger factor than sea and clouds, so as distance grows its lower edge closes
	 * in on the cloud band from above.
	 */
	private static final float MOVE_RATIO_SPACE = 0.112f;

	private static final float BASE_CLOUD_Y = 260 * Util.getScale();
	private static final float SPACE_BOUNDARY_OVERLAY_LINE = 140 * Util.getScale();
	/**
	 * At scale 1 this is 260 + 170 × 4 - 140 = 800, the y at which the space layer sits when
	 * distance is 0.
	 */
	private static final float BASE_SPACE_Y = BASE_CLOUD_Y
			+ (170 * Util.getScale()) * 4 - SPACE_BOUNDARY_OVERLAY_LINE;

	/**
	 * Ordinals serve as node tags; TAG_PLANE is looked up inside the cloud layer rather than on
	 * this layer.
	 */
	private enum TAG {
		TAG_SPACE,
		TAG_CLOUD,
		TAG_SEA,
		TAG_MOUNTAIN_1,
		TAG_MOUNTAIN_2,
		TAG_BUILDING_1,
		TAG_BUILDING_2,
		TAG_PARK,
		TAG_PLANE
	};

	public static BackgroundLayer node() {
		// Opaque RGBA sky colour that shows behind all scenery.
		return new BackgroundLayer(ccColor4B.ccc4(140, 224, 255, 255));
	}

	protected BackgroundLayer(ccColor4B color) {
		super(color);

		createSpaceLayer();

		createCloud();

		// sea
		CCSprite sea = ImageManager.getCCSprite(ImageManager.IMAGE_SEA, true, true);
		sea.setTag(TAG.TAG_SEA.ordinal());
		sea.getTexture().setAntiAliasTexParameters();

		addChild(sea);

		createMountain();

		createBuilding();

		// park
		CCSprite park = ImageManager.getCCSprite(ImageManager.IMAGE_PARK, true, true);
		park.setTag(TAG.TAG_PARK.ordinal());
		park.getTexture().setAntiAliasTexParameters();

		addChild(park);
	}

	/**
	 * Stacks the space artwork inside a black layer; h grows by each sprite's HD-scaled height and
	 * ends up as the layer's content height.
	 */
	private void createSpaceLayer() {
		CGSize s = CCDirector.sharedDirector().winSize();
		float h = 0;

		CCColorLayer spaceLayer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255));
		spaceLayer.setPosition(0, BASE_SPACE_Y);
		spaceLayer.setTag(TAG.TAG_SPACE.ordinal());

		// space
		CCSprite space = ImageManager.getCCSprite(ImageManager.IMAGE_SPACE, true, true);
		space.setPosition(CGPoint.getZero());

		spaceLayer.addChild(space);

		// Subtracting the overlap line starts the first star strip that much lower, so it overlaps
		// the top of the space image.
		h += space.getContentSize().height * Util.getHdScale() - SPACE_BOUNDARY_OVERLAY_LINE;

		CCSprite star_1 = ImageManager.getCCSprite(ImageManager.IMAGE_STAR, true, true);
		star_1.setPosition(0, h);
		star_1.getTexture().setAntiAliasTexParameters();

		spaceLayer.addChild(star_1);

		h += star_1.getContentSize().height * Util.getHdScale();

		CCSprite star_2 = ImageManager.getCCSprite(ImageManager.IMAGE_STAR, true, true);
		star_2.setPosition(0, h);
		star_2.getTexture().setAntiAliasTexParameters();

		spaceLayer.addChild(star_2);

		h += star_2.getContentSize().height * Util.getHdScale();

		CCSprite sun = ImageManager.getCCSprite(ImageManager.IMAGE_SUN, true, true);
		sun.setPosition(0, h);

		spaceLayer.addChild(sun);

		h += sun.getContentSize().height * Util.getHdScale();

		CCSprite star_3 = ImageManager.getCCSprite(ImageManager.IMAGE_STAR, true, true);
		star_3.setPosition(0, h);
		star_3.getTexture().setAntiAliasTexParameters();

		spaceLayer.addChild(star_3);

		h += star_3.getContentSize().height * Util.getHdScale();

		CCSprite moon = ImageManager.getCCSprite(ImageManager.IMAGE_MOON, true, true);
		// The moon sits at a fixed scaled offset rather than at h, yet its height still adds to h.
		moon.setPosition(210 * Util.getScale(), 810 * Util.getScale());

		spaceLayer.addChild(moon);

		h += moon.getContentSize().height * Util.getHdScale();

		spaceLayer.setContentSize(CGSize.make(s.width, h));

		addChild(spaceLayer);
	}

	/**
	 * Clouds and plane share one plain layer, so a single tag lets move() shift them together.
	 */
	private void createCloud() {
		CCLayer cloudLayer = CCLayer.node();
		cloudLayer.setTag(TAG.TAG_CLOUD.ordinal());

		// cloud_1
		CCSprite cloud_1 = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_CLOUD, 0), true,
				true);
		cloud_1.setPosition(0, BASE_CLOUD_Y);
		cloud_1.getTexture().setAntiAliasTexParameters();

		cloudLayer.addChild(cloud_1);

		// cloud_2
		CCSprite cloud_2 = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_CLOUD, 1), true,
				true);
		// The second cloud sits directly on top of the first, using the first cloud's HD-scaled
		// height.
		cloud_2.setPosition(0, cloud_1.getPosition().y + cloud_1.getContentSize().height
				* Util.getHdScale());
		cloud_2.getTexture().setAntiAliasTexParameters();

		cloudLayer.addChild(cloud_2);

		// plane
		CCSprite plane = ImageManager.getCCSprite(ImageManager.IMAGE_PLANE, true, true);
		// The plane's y uses 1.5 × the first cloud's unscaled content height, measured above that
		// cloud's base.
		plane.setPosition(260 * Util.getScale(),
				cloud_1.getPosition().y + cloud_1.getContentSize().height * 1.5f);
		plane.getTexture().setAntiAliasTexParameters();
		plane.setTag(TAG.TAG_PLANE.ordinal());

		cloudLayer.addChild(plane);

		addChild(cloudLayer);
	}

	/**
	 * mountain_2 is added first so mountain_1 draws in front of it; createBuilding follows the
	 * same order.
	 */
	private void createMountain() {
		// mountain_2
		CCSprite mountain_2 = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_MOUNTAIN, 1), true,
				true);
		mountain_2.setTag(TAG.TAG_MOUNTAIN_2.ordinal());
		mountain_2.getTexture().setAntiAliasTexParameters();

		addChild(mountain_2);

		// mountain_1
		CCSprite mountain_1 = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_MOUNTAIN, 0), true,
				true);
		mountain_1.setTag(TAG.TAG_MOUNTAIN_1.ordinal());
		mountain_1.getTexture().setAntiAliasTexParameters();

		addChild(mountain_1);
	}

	private void createBuilding() {
		// building_2
		CCSprite building_2 = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_BUILDING, 1), true,
				true);
		building_2.setTag(TAG.TAG_BUILDING_2.ordinal());
		building_2.getTexture().setAntiAliasTexParameters();

		addChild(building_2);

		// building_1
		CCSprite building_1 = ImageManager.getCCSprite(String.format(ImageManager.IMAGE_BUILDING, 0), true,
				false);
		building_1.setTag(TAG.TAG_BUILDING_1.ordinal());
		building_1.getTexture().setAntiAliasTexParameters();

		addChild(building_1);
	}

	/**
	 * Layer positions are absolute, so repeated calls with the same cumulative distance leave the
	 * scenery in place; only the plane moves by a relative step on every call.
	 */
	public void move(float distance) {
		moveSprite(TAG.TAG_PARK.ordinal(), -(MOVE_RATIO_PARK * distance));
		moveSprite(TAG.TAG_BUILDING_1.ordinal(), -(MOVE_RATIO_BUILDING_1 * distance));
		moveSprite(TAG.TAG_BUILDING_2.ordinal(), -(MOVE_RATIO_BUILDING_2 * distance));
		moveSprite(TAG.TAG_MOUNTAIN_1.ordinal(), -(MOVE_RATIO_MOUNTAIN_1 * distance));
		moveSprite(TAG.TAG_MOUNTAIN_2.ordinal(), -(MOVE_RATIO_MOUNTAIN_2 * distance));
		moveSprite(TAG.TAG_SEA.ordinal(), -(MOVE_RATIO_SEA * distance));
		moveSprite(TAG.TAG_CLOUD.ordinal(), -(MOVE_RATIO_CLOUD * distance));
		// Space keeps its base offset: at scale 1 with distance 1000 it sits at 800 - 112 = 688.
		moveSprite(TAG.TAG_SPACE.ordinal(), BASE_SPACE_Y - (MOVE_RATIO_SPACE * distance));

		CCLayer cloudLayer = (CCLayer) getChildByTag(TAG.TAG_CLOUD.ordinal());
		CCSprite plane = (CCSprite) cloudLayer.getChildByTag(TAG.TAG_PLANE.ordinal());
		// This step ignores distance: each call moves the plane 0.48 × scale px to the left.
		plane.setPosition(plane.getPosition().x - (0.48f * Util.getScale()),
				plane.getPosition().y);
	}

	private void moveSprite(int tag, float y) {
		// Each tag must belong to a direct child added in the constructor; x is reset to 0 on
		// every call.
		getChildByTag(tag).setPosition(0, y);
	}
}
