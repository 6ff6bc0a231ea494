// Stand-in for the cocos2d-android engine: a texture's size, read from a PNG in the app's assets
// or taken from a Bitmap. Its parameters are only recorded, as nothing is drawn.
package org.cocos2d.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
    private final int width, height;
    private boolean antiAlias;

    /** Reads the width and height from the PNG header of the asset; a missing file is an error. */
    public CCTexture2D(String assetName) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(assetName)) {
            DataInputStream data = new DataInputStream(in);
            data.skipBytes(16);
            width = data.readInt();
            height = data.readInt();
        } catch (IOException e) {
            throw new IllegalArgumentException("no image " + assetName, e);
        }
    }

    public CCTexture2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setAntiAliasTexParameters() {
        antiAlias = true;
    }
}
