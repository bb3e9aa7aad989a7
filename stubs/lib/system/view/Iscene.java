// Stand-in for the in-house 2D engine, which is not available: the base of every scene.
package lib.system.view;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

public abstract class Iscene {
    /** Set by a scene to switch to another one; the view does the switch after the frame. */
    public Iscene _changeScene = null;
    /** 0 = no finger; tx, ty in game units. Filled only for scenes that take touches. */
    public int touch = 0, tx = 0, ty = 0;
    private final boolean _touchable;

    public Iscene(boolean touchable) {
        _touchable = touchable;
    }

    public boolean touchable() {
        return _touchable;
    }

    public abstract void scene_boot(FunctionalView funcView, RenderHelper screen);

    public abstract void scene_update(FunctionalView funcView, RenderHelper screen, long scene_total_runtime);

    public abstract void destroy();

    public void scene_resume() {
    }

    public void scene_pause() {
    }
}
