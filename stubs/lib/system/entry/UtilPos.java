// Stand-in for the in-house 2D engine, which is not available: the game screen's size.
package lib.system.entry;

public class UtilPos {
    private static int _viewWidth = 0;

    public static int gameScreenW() {
        return 640;
    }

    public static int gameScreenH() {
        return 960;
    }

    public static void setViewWidth(int width) {
        _viewWidth = width;
    }

    /** Game units per view pixel: the game screen fills the view's width. */
    public static float rg() {
        return (0 < _viewWidth) ? (float) gameScreenW() / _viewWidth : 1f;
    }
}
