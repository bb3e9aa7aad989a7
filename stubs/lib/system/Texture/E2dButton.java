// Stand-in for the in-house 2D engine, which is not available: a button sprite, centred on its
// base point. A finger that goes down and comes up on it is a tap.
package lib.system.Texture;

public class E2dButton extends E2dCharcter {
    private boolean _press = false, _tap = false;
    private int _lastTouch = 0;

    public E2dButton(RenderHelper rh, String path, boolean alpha, int x, int y, int zorder, float scale) {
        super(rh, alpha);
        center(true).scalex(scale).scaley(scale).zorder(zorder).x(x).y(y);
        path(path);
    }

    public E2dButton baseX(int x) { x(x); return this; }
    public E2dButton baseY(int y) { y(y); return this; }
    public E2dButton R(int r) { _r = r; return this; }
    public E2dButton G(int g) { _g = g; return this; }
    public E2dButton B(int b) { _b = b; return this; }

    public void update(long now, int touch, int tx, int ty) {
        boolean on = visible() && hit(tx, ty);
        if (0 != touch) {
            _press = (0 == _lastTouch) ? on : (_press && on);
        } else if (0 != _lastTouch) {
            _tap |= _press && on;
            _press = false;
        }
        _lastTouch = touch;
    }

    public boolean chkTap() {
        return _tap;
    }

    public void resetTap(int mode) {
        _tap = false;
    }
}
