// Stand-in for the cocos2d-android engine: a scene that holds the next scene for the fade's
// duration (nothing fades, as nothing is drawn), then hands it to the director.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
    private final CCScene inScene;

    private CCFadeTransition(float duration, CCScene scene) {
        inScene = scene;
        addChild(scene);
        schedule("finish", duration);
    }

    public static CCFadeTransition transition(float duration, CCScene scene) {
        return new CCFadeTransition(duration, scene);
    }

    /** The inner scene becomes the running one and hears onEnterTransitionDidFinish. */
    public void finish(float dt) {
        unschedule("finish");
        removeChild(inScene, false);
        CCDirector.sharedDirector().replaceScene(inScene);
    }
}
