/*
 * Background service that, once a minute, advances the hunger, droppings, sickness and growth of
 * each loaded UsiHero and turns the result into one status notification that opens __Game.
 * onStartCommand loads ten heroes, the script data and a ShitYogore, then starts a shared Timer
 * running _task. onDestroy cancels the timer, releases the helpers and removes the notification.
 * The task and both lifecycle methods hold sync, so a tick never sees half-built or half-released
 * state.
 */
package tw.talrolor.youkei;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import jp.pritelor.game.ShitYogore;
import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatatime;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilWithConext;

public class NotifyService extends Service {
    /**
     * Tick period of the timer, also used for the fifteen-minute warning margins below.
     */
    private final static long MINTIME = 1000 * 60;  //1min

    final private Object sync = new Object();

    /**
     * Static, so while it is set, further onStartCommand calls reload state without scheduling the
     * task again.
     */
    private static Timer _timer = null;
    public ScriptDatachara _chara = null;
    public ScriptDatatime _time = null;
    private final UsiHero[] _hero = new UsiHero[10];
    private RenderHelper _rh = null;
    private ShitYogore _shit = null;
    /**
     * Last message posted, compared so the same text is not posted on every tick.
     */
    private String _last = "";
    /**
     * Read once per start from preferences; a positive value is passed as the tameru flag to the
     * sickness update.
     */
    private long _ptimer = 0;

    private final TimerTask _task = new TimerTask() {
        private long lastRealTime = 0, now = 0;

        @Override
        public void run() {
            synchronized (sync) {
                // A tick that waited for sync while onDestroy ran finds the service released.
                if (null == _shit) {
                    return;
                }
                long realTime = System.currentTimeMillis();    // 現在の時間
                if (0 == lastRealTime) {
                    lastRealTime = realTime;
                }
                now = now + (realTime - lastRealTime);

                int ucnt = 0;   //usicnt
                int scnt = 0;   //shitcnt
                int hcnt = 0;   //hungrycnt
                // Warning code from 0 to 3; across heroes it keeps the value set by the last check
                // that matched.
                int endcnt = 0;
                String outname = "";
                for (int i = 0; i < _hero.length; i++) {
                    UsiHero hero = _hero[i];
                    if (null != hero) {
                        UsiParam up = hero.usiparam();
                        // Slots with no UsiParam or a zero _babyID are skipped and not counted.
                        if (null != up && 0 != up._babyID) {
                            // Growth stage before this tick's updateGrowth, compared below to
                            // detect a stage change.
                            int growth = up._growth;
                            if (null != _chara) {
                                ScriptDatachara.DATA SDc = _chara.search(up._growthID);
                                // The updates run only when character data exists for this hero's
                                // growth ID and the time tables are loaded; otherwise the counts
                                // below still include the hero.
                                if (null != SDc && null != _time && null != _shit) {
                                    hero.updateOnaka(_time.search("hungry"), realTime, now);
                                    hero.updateShit(_time.search("unchi"), SDc, realTime, _shit, i);
                                    boolean tameru = (0L < _ptimer);
                                    hero.updateByouki(_time.search("byouki"), SDc, realTime, _shit, i, now, tameru);
                                    hero.updateGrowth(_chara, realTime, null);
                                }
                            }
                            ++ucnt;
                            scnt += _shit.shitCnt(i);
                            if (up._onaka <= 0) {
                                ++hcnt;
                            }
                            if ((1 == up._growth) || (2 == up._growth)) {
                                // Two days is 172,800,000 ms, and minus 15 minutes gives
                                // 171,900,000, so endcnt becomes 1 once more than that has passed
                                // since _liveTime while growth is 1 or 2.
                                if (1000 * 60 * 60 * 24 * 2 - MINTIME * 15 < realTime - up._liveTime) {   //あと15分
                                    endcnt = 1;
                                }
                            }
                            if ((1 == up._growth) || (2 == up._growth)) {
                                if(0!=up._byokiTime2) {
                                    // One day minus 15 minutes is 85,500,000 ms after _byokiTime2;
                                    // zero means no sickness time is recorded.
                                    if (1000 * 60 * 60 * 24 - MINTIME * 15 < realTime - up._byokiTime2) {   //あと15分
                                        endcnt = 2;
                                    }
                                }
                            }
                            // A hero that was at stage 0 before updateGrowth and is now at 1 or 2
                            // has just grown, so its new character name is kept for the message.
                            if (growth == 0 && (1 == up._growth || 2 == up._growth)) {
                                endcnt = 3;
                                outname = _chara.search(up._growthID).name;
                            }
                        }
                    }
                }

                String message = "";
                // Later checks overwrite earlier ones, so priority rises from droppings to hunger
                // to end codes 1, 2 and 3. For example, two heroes with ten droppings give the
                // droppings message unless both heroes are also hungry.
                if (0 != ucnt) {
                    if (ucnt * 5 <= scnt) {
                        message = _DEFINE.SERVICE_MES1;
                    }
                    if (ucnt == hcnt) {
                        message = _DEFINE.SERVICE_MES2;
                    }
                    if (1 == endcnt) {
                        message = _DEFINE.SERVICE_MES3;
                    }
                    if (2 == endcnt) {
                        message = _DEFINE.SERVICE_MES4;
                    }
                    if (3 == endcnt) {
                        message = _DEFINE.SERVICE_MES5_1 + outname + _DEFINE.SERVICE_MES5_2;
                    }
                }
                if (!message.equals("")) {
                    // _last is not cleared when no message is built, so the same text is posted
                    // again only after a different message has been sent.
                    if (!message.equals(_last)) {
                        _last = message;
                        //メッセージ作成
                        Notification n = new Notification();                                            // android.app.Notification
                        n.tickerText = message;
                        n.icon = R.drawable.icon;
                        Intent intent = new Intent(getApplicationContext(), __Game.class);
                        PendingIntent pi = PendingIntent.getActivity(NotifyService.this, 0, intent, 0);
                        n.setLatestEventInfo(getApplicationContext(), getString(R.string.app_name), message, pi);

                        //メッセージ送出
                        String sid = getString(R.string.app_name);
                        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  // android.app.NotificationManager
                        // The app-name tag and id 1 make each post replace the previous one;
                        // onDestroy cancels the same pair.
                        nm.notify(sid, 1, n);
                    }
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return (null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent,int flags,int startId) {
        super.onStart(intent,startId);
        synchronized (sync) {
            UtilWithConext.setStaticContext(this);
            _rh = new RenderHelper();
            _chara = new ScriptDatachara();
            _time = new ScriptDatatime();
            for (int i = 0; i < _hero.length; i++) {
                final UsiHero hero = new UsiHero();
                hero.load(i);
                _hero[i] = hero;
            }
            _shit = new ShitYogore(_rh);
            SharedPreferences pref = _PlayerData.preferences();    // ユーザ情報
            if (null != pref) {
                _ptimer = pref.getLong("_ptimer", 0L);
            }
            if (null == _timer) {
                _timer = new Timer();
                // A delay of 0 runs the first tick at once, then every MINTIME.
                _timer.schedule(_task, 0, MINTIME);
            }
            super.onStartCommand(intent,flags,startId);
            // START_STICKY asks the system to recreate the service after it has been killed.
            return (Service.START_STICKY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holding sync waits for a running tick to finish before the helpers are released; a tick
        // queued behind it then returns early because _shit is null.
        synchronized (sync) {
            if (null != _timer) {
                _timer.cancel();
                _timer = null;
            }
            if (null != _shit) {
                _shit.destroy();
                _shit = null;
            }
            if (null != _rh) {
                _rh.destroy();
                _rh = null;
            }
            String sid = getString(R.string.app_name);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  // android.app.NotificationManager
            nm.cancel(sid, 1);
        }
    }
}
