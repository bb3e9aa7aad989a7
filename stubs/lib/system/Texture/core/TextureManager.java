// Stand-in for the in-house 2D engine, which is not available: textures are the images in
// assets; only their sizes are read (from the PNG header), nothing is drawn.
package lib.system.Texture.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import lib.system.entry.UtilWithConext;

public class TextureManager {
    private static final TextureManager _instance = new TextureManager();
    private final Map<String, int[]> _sizes = new HashMap<String, int[]>();

    public static TextureManager instance() {
        return _instance;
    }

    public void createTexture(String path) {
        size(path);
    }

    public void deleteTexture(String path) {
        _sizes.remove(path);
    }

    /** Textures load at once here, so they are always safe to use. */
    public boolean chkTexSafe() {
        return true;
    }

    /** Width and height of the image at path in assets; a path with no image is an error. */
    public synchronized int[] size(String path) {
        int[] size = _sizes.get(path);
        if (null == size) {
            try (InputStream in = UtilWithConext.staticContext().getAssets().open(path)) {
                DataInputStream data = new DataInputStream(in);
                data.skipBytes(16);
                size = new int[] {data.readInt(), data.readInt()};
            } catch (IOException e) {
                throw new IllegalStateException("no texture: " + path, e);
            }
            _sizes.put(path, size);
        }
        return size;
    }
}
