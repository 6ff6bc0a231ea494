// Stand-in for the cocos2d-android engine: plays a raw resource with Android's SoundPool, loading
// each resource once.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEngine {
    private static final SoundEngine instance = new SoundEngine();

    private SoundPool soundPool;
    private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    public static SoundEngine sharedEngine() {
        return instance;
    }

    public void playEffect(Context context, int resId) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        }
        Integer soundId = soundIds.get(resId);
        if (soundId == null) {
            soundId = soundPool.load(context, resId, 1);
            soundIds.put(resId, soundId);
        }
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }
}
