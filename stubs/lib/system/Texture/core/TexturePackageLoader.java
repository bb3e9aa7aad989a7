// Stand-in for the in-house 2D engine, which is not available: texture packages. Textures are
// read one by one from assets here, so a package holds nothing.
package lib.system.Texture.core;

public class TexturePackageLoader {
    public TexturePackageLoader(String file, boolean async) {
    }

    public void destroy() {
    }
}
