// Stand-in for the in-house 2D engine, which is not available: a sound clip. It plays nothing;
// it keeps whether it plays, loops and at what volume.
package lib.system.audio;

import android.util.SparseArray;

public class AudioMusicClip {
    private static final SparseArray<AudioMusicClip> _clips = new SparseArray<AudioMusicClip>();
    private boolean _playing = false, _loop = false;
    private int _volume = 0;

    public AudioMusicClip(int rawId) {
        _clips.put(rawId, this);
    }

    /** The latest clip made for that raw resource. */
    public static AudioMusicClip of(int rawId) {
        return _clips.get(rawId);
    }

    public void play(int volume, int maxVolume, boolean loop) {
        _playing = true;
        _loop = loop;
        _volume = volume * 100 / maxVolume;
    }

    public void stop() {
        _playing = false;
    }

    public void destroy() {
        _playing = false;
    }

    public boolean playing() { return _playing; }
    public boolean loop() { return _loop; }
    public int volume() { return _volume; }
}
