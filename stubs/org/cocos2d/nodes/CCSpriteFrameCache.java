// Stand-in for the cocos2d-android engine: sprite frames by name, read from the sprite sheets'
// plists in the app's assets (each frame's rectangle, "{{x,y},{w,h}}", and the sheet's texture).
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
    /**
     * Reads only frames whose dictionary starts with a frame key in the {{x,y},{w,h}} form, and
     * takes only their position and size; cocos2d-android's reader also takes offsets, rotation
     * and the other plist formats.
     */
    private static final Pattern FRAME = Pattern.compile(
            "<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");
    private static final Pattern TEXTURE = Pattern.compile(
            "<key>textureFileName</key>\\s*<string>([^<]+)</string>");
    private static final CCSpriteFrameCache instance = new CCSpriteFrameCache();

    private final Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return instance;
    }

    public void addSpriteFrames(String plist) {
        String text;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalArgumentException("no sprite sheet " + plist, e);
        }
        Matcher texture = TEXTURE.matcher(text);
        if (!texture.find()) {
            throw new IllegalArgumentException("no texture in " + plist);
        }
        CCTexture2D tex = new CCTexture2D(texture.group(1));
        Matcher m = FRAME.matcher(text);
        while (m.find()) {
            frames.put(m.group(1), new CCSpriteFrame(tex, CGRect.make(Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)))));
        }
    }

    /** Null when no sheet added so far holds the frame. */
    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }
}
