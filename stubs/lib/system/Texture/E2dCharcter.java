// Stand-in for the in-house 2D engine, which is not available: a sprite. It keeps the state a
// screen would show and draws nothing.
package lib.system.Texture;

import lib.system.Texture.core.TextureManager;

public class E2dCharcter {
    private final RenderHelper _rh;
    private String _path = "";
    private int _x, _y, _w, _h, _zorder, _alpha = 255;
    private boolean _sized = false, _visible = true, _parentVisible = true, _center = false, _flip = false;
    private float _scalex = 1f, _scaley = 1f, _rotate = 0f;
    protected int _r = 255, _g = 255, _b = 255;

    public E2dCharcter(RenderHelper rh, boolean alpha) {
        _rh = rh;
        rh.sprites.add(this);
    }

    public void remove() {
        _rh.sprites.remove(this);
    }

    /** Takes the texture's size unless w or h were set; "" shows nothing. */
    public E2dCharcter path(String path) {
        _path = path;
        if (!path.isEmpty()) {
            int[] size = TextureManager.instance().size(path);
            if (!_sized) {
                _w = size[0];
                _h = size[1];
            }
        }
        return this;
    }

    public E2dCharcter x(int x) { _x = x; return this; }
    public E2dCharcter y(int y) { _y = y; return this; }
    public E2dCharcter w(int w) { _w = w; _sized = true; return this; }
    public E2dCharcter h(int h) { _h = h; _sized = true; return this; }
    public E2dCharcter zorder(int z) { _zorder = z; return this; }
    public E2dCharcter alpha(int a) { _alpha = a; return this; }
    public E2dCharcter visible(boolean v) { _visible = v; return this; }
    public E2dCharcter center(boolean c) { _center = c; return this; }
    public E2dCharcter scalex(float s) { _scalex = s; return this; }
    public E2dCharcter scaley(float s) { _scaley = s; return this; }
    public E2dCharcter rotate(float r) { _rotate = r; return this; }
    public E2dCharcter flip(boolean f) { _flip = f; return this; }

    /** Shows or hides the group the sprite is in, apart from its own visibility. */
    public void parentVisible(boolean v) {
        _parentVisible = v;
    }

    public String path() { return _path; }
    public int x() { return _x; }
    public int y() { return _y; }
    public int w() { return _w; }
    public int h() { return _h; }
    public boolean visible() { return _visible && _parentVisible; }
    public float scaley() { return _scaley; }

    /** Whether the point lies on what the sprite shows. */
    public boolean hit(int x, int y) {
        float w = _w * _scalex, h = _h * _scaley;
        float left = _center ? _x - w / 2 : _x, top = _center ? _y - h / 2 : _y;
        return left <= x && x < left + w && top <= y && y < top + h;
    }
}
