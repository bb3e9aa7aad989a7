// Stand-in for the in-house 2D engine, which is not available: the view that runs the scene loop.
// It draws nothing; it runs the scenes on the main looper and hands them the finger.
package lib.system.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;
import lib.system.view.Iscene;

public class FunctionalView extends View {
    private static final long FRAME = 33;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final RenderHelper _rh = new RenderHelper();
    private Iscene _scene;
    private boolean _booted = false;
    private boolean _running = false;
    private long _bootTime = 0;
    private int _touch = 0, _tx = 0, _ty = 0;

    private final Runnable _frame = new Runnable() {
        @Override
        public void run() {
            if (_running) {
                frame();
                _handler.postDelayed(this, FRAME);
            }
        }
    };

    public FunctionalView(Context context, Iscene first) {
        super(context);
        _scene = first;
    }

    public Iscene scene() {
        return _scene;
    }

    public RenderHelper renderHelper() {
        return _rh;
    }

    private void boot() {
        Log.i("FunctionalView", "scene " + _scene.getClass().getSimpleName());
        _bootTime = SystemClock.uptimeMillis();
        _scene.scene_boot(this, _rh);
        _booted = true;
        _scene.scene_resume();
    }

    private void frame() {
        if (!_booted) {
            boot();
        }
        if (_scene.touchable()) {
            _scene.touch = _touch;
            _scene.tx = _tx;
            _scene.ty = _ty;
        }
        _scene.scene_update(this, _rh, SystemClock.uptimeMillis() - _bootTime);
        Iscene next = _scene._changeScene;
        if (null != next) {
            _scene.scene_pause();
            _scene.destroy();
            _scene = next;
            boot();
        }
    }

    /** Maps the finger from view pixels to the game screen. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        _touch = (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) ? 0 : 1;
        UtilPos.setViewWidth(getWidth());
        _tx = (int) (e.getX() * UtilPos.rg());
        _ty = (int) (e.getY() * UtilPos.rg());
        return true;
    }

    public void pause() {
        _running = false;
        _handler.removeCallbacks(_frame);
        if (_booted) {
            _scene.scene_pause();
        }
    }

    public void resume() {
        if (_booted) {
            _scene.scene_resume();
        }
        _running = true;
        _handler.removeCallbacks(_frame);
        _handler.post(_frame);
    }
}
