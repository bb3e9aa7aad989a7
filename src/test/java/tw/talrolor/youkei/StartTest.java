/*
 * Tests start-up, saving across restarts, scene music and the notifications of NotifyService. A
 * restart destroys the activity and calls newProcess, so the player is read back from the
 * preferences. Service tests save one chick through the game, close it, start NotifyService, and
 * poll the shadow NotificationManager for the notification with the app name as tag and id 1,
 * returning its ticker text.
 */
package tw.talrolor.youkei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import jp.pritelor.game.UsiParam;
import lib.system.audio.AudioMusicClip;

public class StartTest extends GameTest {
    @Test
    public void firstStartShowsSplashThenHelpAndASavedPlayerGoesToTheFarm() throws Exception {
        // A fresh player sees the splash, then help after 110 frames, and a tap leads on to the
        // farm.
        start();
        assertEquals("Scene00Splash", sceneName());
        frames(110);
        assertEquals("Scene06Help", sceneName());
        tap(320, 480);
        assertEquals("Scene01Game", sceneName());
        game.pause().stop().destroy();

        // The player is now saved as having played, so after the splash the new process goes
        // straight to the farm.
        newProcess();
        start();
        frames(110);
        assertEquals("Scene01Game", sceneName());
    }

    @Test
    public void playerFlockEggsAndFoodSurviveAPauseAndANewStart() throws Exception {
        _PlayerData p = player(77);
        p._item[1] = 1;
        p._item[8] = 4;
        p._item[7] = 1;
        p._ptimer = 3600000L;
        startFarm();
        // Moving the chick's _unchiTime back two periods of 1200000 ms makes two eggs of type 4
        // show after the tap and two frames.
        chicken(0)._unchiTime -= 2 * 1200000L;
        chicken(0)._param1 = 2.5f;
        tap(240, 800);
        frames(2);
        assertEquals(2, sprites("icon_tamago_4.png").size());
        game.pause().stop().destroy();

        newProcess();
        startFarm();
        p = _PlayerData.instance();
        assertEquals(77, p._gold);
        assertEquals(4, p._item[8]);
        assertEquals(1, p._item[7]);
        // The fan timer is saved and keeps running in real time, so after the restart it is below
        // 3600000 but above 3500000.
        assertTrue(3500000L < p._ptimer && p._ptimer < 3600000L);
        assertEquals(2.5f, chicken(0)._param1, 0f);
        assertEquals(2, sprites("icon_tamago_4.png").size());
        assertEquals(2, sprites("img_store_02_02.png").size());
    }

    @Test
    public void eachSceneLoopsItsMusicAndPausingStopsIt() {
        player(100);
        startFarm();
        AudioMusicClip main = AudioMusicClip.of(R.raw.bgm_main);
        // The main music loops, and its volume is the given volume as a percentage of the maximum,
        // here 100.
        assertTrue(main.playing() && main.loop() && 100 == main.volume());
        tap(480, 915);
        assertEquals("Scene03Shop", sceneName());
        assertTrue(playing(R.raw.bgm_shop));
        assertFalse(playing(R.raw.bgm_main));

        // Pausing stops the scene's music and resuming plays it again, unless the master volume
        // was set to 0 in the meantime.
        game.pause();
        assertFalse(playing(R.raw.bgm_shop));
        game.resume();
        assertTrue(playing(R.raw.bgm_shop));

        game.pause();
        _PlayerData.instance()._master_vol = 0;
        game.resume();
        assertFalse(playing(R.raw.bgm_shop));
    }

    @Test
    public void theServiceTellsOfAHungryFlockAndStoppingItTakesTheMessageAway() throws Exception {
        // A chick with fullness 0 gives the hungry message.
        assertEquals(_DEFINE.SERVICE_MES2, notified(0, 0L, 0L));

        // A first tick that waits while the service stops ends quietly and posts nothing.
        Throwable[] thrown = new Throwable[1];
        // Records any exception thrown on the service's own thread.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create();
        Field sync = NotifyService.class.getDeclaredField("sync");
        sync.setAccessible(true);
        // Holding the service's sync lock keeps its first tick waiting while the service starts
        // and is destroyed. After the lock is released, 200 ms lets the tick end, and it must
        // throw nothing and post nothing.
        synchronized (sync.get(service.get())) {
            service.startCommand(0, 1);
            Thread.sleep(200);
            service.destroy();
        }
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(thrown[0]);
        assertNull(posted());
    }

    @Test
    public void theServiceTellsOfFiveEggsAChicken() throws Exception {
        // Fullness 5 with the eggs clock five periods back gives the eggs message.
        assertEquals(_DEFINE.SERVICE_MES1, notified(5, 5 * 1200000L, 0L));
    }

    @Test
    public void theServiceTellsOfOldAgeBeforeEggs() throws Exception {
        // An adult two days minus ten minutes old gives the old-age message, even with five eggs
        // due.
        assertEquals(_DEFINE.SERVICE_MES3, notified(5, 5 * 1200000L, 2 * 86400000L - 10 * 60000L));
    }

    /**
     * Saves one chicken from the farm with that fullness, its eggs clock and (for an adult) its
     * age set back, starts the service, and returns what it posted; stopping it cancels it.
     */
    private String notified(int onaka, long unchiAgo, long adultAge) throws Exception {
        player(100)._item[1] = 1;
        startFarm();
        UsiParam up = chicken(0);
        // The clocks are set from the wall clock, which is what they are compared with once the
        // game is closed.
        long realTime = System.currentTimeMillis();
        up._onaka = onaka;
        up._onakaTime = realTime;
        up._unchiTime = realTime - unchiAgo;
        if (0 < adultAge) {
            up._growth = 1;
            up._growthID = 6;
            up._liveTime = realTime - adultAge;
        }
        // Closing the game saves the chick for the service to read.
        game.pause().stop().destroy();

        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
        Notification n = null;
        // Polls every 50 ms, for at most 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && null == n; i++) {
            Thread.sleep(50);
            n = posted();
        }
        assertNotNull(n);
        assertEquals("养鸡场", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification opens __Game.
        assertEquals(__Game.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Destroying the service must take the notification away.
        service.destroy();
        assertNull(posted());
        return n.tickerText.toString();
    }

    /** The service's notification that is showing, if any. */
    private Notification posted() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the app name as tag and id 1.
        return shadowOf(nm).getNotification(app.getString(R.string.app_name), 1);
    }
}
