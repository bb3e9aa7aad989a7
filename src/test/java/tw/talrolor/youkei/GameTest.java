package tw.talrolor.youkei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import android.app.AlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.pritelor.game.UsiParam;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import lib.system.Texture.E2dCharcter;
import lib.system.audio.AudioMusicClip;
import lib.system.core.FunctionalView;
import lib.system.core.MessagePacket;
import lib.system.entry.UtilWithConext;

/** Drives __Game frame by frame, with touches in game units, and reads what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<__Game> game;
    protected FunctionalView view;

    /** A new process: the player is read again from the preferences. */
    @Before
    public void newProcess() throws Exception {
        Field f = _PlayerData.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        UtilWithConext.setStaticContext(RuntimeEnvironment.getApplication());
    }

    /** An egg of that type saved at that place of the field. */
    protected void egg(int place, int type) {
        _PlayerData.preferences().edit().putInt("ShitYogore_live" + place, 1).putInt("ShitYogore_type" + place, type).commit();
    }

    /** A player who has played before, with this much gold. */
    protected _PlayerData player(int gold) {
        _PlayerData p = _PlayerData.instance();
        p._firstOpen = false;
        p._gold = gold;
        p.save();
        return p;
    }

    protected void start() {
        game = Robolectric.buildActivity(__Game.class).setup();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        view = (FunctionalView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Starts the game and waits out the splash. */
    protected void startFarm() {
        start();
        frames(110);
    }

    protected void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * n));
    }

    protected void touch(int action, int x, int y) {
        float k = (0 < view.getWidth()) ? view.getWidth() / 640f : 1f;
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x * k, y * k, 0));
        frames(1);
    }

    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** The visible sprites showing that image. */
    protected List<E2dCharcter> sprites(String path) {
        List<E2dCharcter> list = new ArrayList<E2dCharcter>();
        for (E2dCharcter c : view.renderHelper().sprites) {
            if (path.equals(c.path()) && c.visible()) {
                list.add(c);
            }
        }
        return list;
    }

    /** Taps the chicken of that slot where it stands. */
    protected void tapChicken(int slot) {
        UsiParam up = Common.usi()[slot].usiparam();
        E2dCharcter c = sprites("usi" + up._growthID + ".png").get(0);
        tap(c.x(), c.y());
    }

    protected UsiParam chicken(int slot) {
        return Common.usi()[slot].usiparam();
    }

    protected String sceneName() {
        return view.scene().getClass().getSimpleName();
    }

    protected void clickDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        frames(2);
    }

    protected boolean playing(int rawId) {
        return AudioMusicClip.of(rawId).playing();
    }

    /** Whether a visible text on the screen says that. */
    protected boolean shows(String words) {
        for (MessagePacket m : view.renderHelper().texts) {
            if (words.equals(m.text()) && m.visible()) {
                return true;
            }
        }
        return false;
    }
}
