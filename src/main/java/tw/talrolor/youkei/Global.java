/*
 * Holds the app-wide texture package loaders and the font. create builds eight loaders from
 * package XML files and destroy releases them. font always returns the default typeface, since
 * _font is never reassigned here.
 */
package tw.talrolor.youkei;

import android.graphics.Typeface;

import lib.system.Texture.core.TexturePackageLoader;

public class Global {
    private static TexturePackageLoader[] _pack = null;
    private static Typeface _font = Typeface.DEFAULT;

    public static void create() {
        _pack = new TexturePackageLoader[8];
        _pack[0] = new TexturePackageLoader("pack1.xml", true);
        _pack[1] = new TexturePackageLoader("pack2.xml", true);
        _pack[2] = new TexturePackageLoader("usipack1.xml", true);
        _pack[3] = new TexturePackageLoader("usipack2.xml", true);
        _pack[4] = new TexturePackageLoader("usipack3.xml", true);
        _pack[5] = new TexturePackageLoader("usipack4.xml", true);
        _pack[6] = new TexturePackageLoader("usipack5.xml", true);
        _pack[7] = new TexturePackageLoader("usipack6.xml", true);
    }

    public static void destroy() {
        // Setting _pack to null after releasing the loaders makes a second destroy do nothing and
        // lets create run again.
        if (null != _pack) {
            for (int i = 0, cnt = _pack.length; i < cnt; i++) {
                if (null != _pack[i]) {
                    _pack[i].destroy();
                }
            }
            _pack = null;
        }
    }

    public static Typeface font() {
        return (_font);
    }
}
