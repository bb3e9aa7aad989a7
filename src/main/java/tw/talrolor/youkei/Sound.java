/*
 * Process-wide sound table keyed by raw resource IDs. init loads every BGM and SE clip into a
 * SparseArray, play and stop address clips by that ID, and deinit releases and clears them.
 * Looping plays are remembered in _lastBGM, so pause can stop everything and resume can restart
 * that track.
 */
package tw.talrolor.youkei;

import android.util.SparseArray;

import lib.system.audio.AudioMusicClip;

public class Sound {
    static private Sound _instance = new Sound();
    private final SparseArray<AudioMusicClip> _sound = new SparseArray<AudioMusicClip>();
    /**
     * -1 means no looping track is recorded.
     */
    private int _lastBGM = -1;

    /**
     * Must run before play, since play ignores IDs that are not yet in the table.
     */
    static public void init() {
        _instance.create();
    }

    static public void deinit() {
        _instance.destroy();
    }

    static public Sound instance() {
        return _instance;
    }

    private void create() {
        _sound.append(R.raw.bgm_farm, new AudioMusicClip(R.raw.bgm_farm));
        _sound.append(R.raw.bgm_main, new AudioMusicClip(R.raw.bgm_main));
        _sound.append(R.raw.bgm_shop, new AudioMusicClip(R.raw.bgm_shop));
        _sound.append(R.raw.bgm_syukka, new AudioMusicClip(R.raw.bgm_syukka));
        _sound.append(R.raw.bgm_zukan, new AudioMusicClip(R.raw.bgm_zukan));

        _sound.append(R.raw.se_angry, new AudioMusicClip(R.raw.se_angry));
        _sound.append(R.raw.se_btn, new AudioMusicClip(R.raw.se_btn));
        _sound.append(R.raw.se_btn_food, new AudioMusicClip(R.raw.se_btn_food));
        _sound.append(R.raw.se_buy, new AudioMusicClip(R.raw.se_buy));
        _sound.append(R.raw.se_coin, new AudioMusicClip(R.raw.se_coin));
        _sound.append(R.raw.se_crop, new AudioMusicClip(R.raw.se_crop));
        _sound.append(R.raw.se_eat, new AudioMusicClip(R.raw.se_eat));
        _sound.append(R.raw.se_fall, new AudioMusicClip(R.raw.se_fall));
        _sound.append(R.raw.se_good, new AudioMusicClip(R.raw.se_good));
        _sound.append(R.raw.se_grow, new AudioMusicClip(R.raw.se_grow));
        _sound.append(R.raw.se_happy, new AudioMusicClip(R.raw.se_happy));
        _sound.append(R.raw.se_medicine, new AudioMusicClip(R.raw.se_medicine));
        _sound.append(R.raw.se_popup, new AudioMusicClip(R.raw.se_popup));
        _sound.append(R.raw.se_popup1, new AudioMusicClip(R.raw.se_popup1));
        _sound.append(R.raw.se_popup2, new AudioMusicClip(R.raw.se_popup2));
        _sound.append(R.raw.se_pull, new AudioMusicClip(R.raw.se_pull));
        _sound.append(R.raw.se_sold, new AudioMusicClip(R.raw.se_sold));
        _sound.append(R.raw.se_unchi, new AudioMusicClip(R.raw.se_unchi));
    }

    private void destroy() {
        for (int i = 0, size = _sound.size(); i < size; ++i) {
            int key = _sound.keyAt(i);
            AudioMusicClip m = _sound.get(key);
            if (null != m) {
                m.destroy();
            }
        }
        _sound.clear();
    }

    /**
     * Stops every clip but keeps _lastBGM, so a later resume restarts the looping track.
     */
    public void pause() {
        for (int i = 0, size = _sound.size(); i < size; ++i) {
            int key = _sound.keyAt(i);
            AudioMusicClip m = _sound.get(key);
            if (null != m) {
                m.stop();
            }
        }
    }

    public void resume() {
        if (-1 != _lastBGM) {
            play(_lastBGM, true);
        }
    }

    public void play(int resid, boolean loop) {
        final int vol = _PlayerData.instance()._master_vol;
        // With master volume 0 nothing plays and _lastBGM stays unchanged, so a track started
        // while muted is not resumed later.
        if (0 < vol) {
            AudioMusicClip m = _sound.get(resid);
            // Unknown IDs are ignored without error.
            if (null != m) {
                // Only looping plays are recorded; one-shot effects leave the last BGM in place.
                if (loop) {
                    _lastBGM = resid;
                }
                m.play(vol, 100, loop);
            }
        }
    }

    public void stop(int resid) {
        AudioMusicClip m = _sound.get(resid);
        if (null != m) {
            m.stop();
            // Forgetting the stopped track keeps resume from restarting it.
            if (_lastBGM == resid) {
                _lastBGM = -1;
            }
        }
    }
}
