/*
 * Keeps process-wide arrays of ten UsiHero slots and sixty UsiParam history slots. load fills them
 * from storage and save writes them back. usi and rireki hand out the live arrays, so callers
 * change the shared entries directly.
 */
package tw.talrolor.youkei;

import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;

public class Common
{
    private static UsiHero[] _hero   = new UsiHero[10];
    private static UsiParam[] _rireki   = new UsiParam[60];

    public static void load()
    {
        for (int j = 0, cnt = _hero.length; j < cnt; j++) {
            if (null == _hero[j]) {
                _hero[j] = new UsiHero();
            }
            _hero[j].load(j);
        }

        for (int j = 0, cnt = _rireki.length; j < cnt; j++) {
            if (null == _rireki[j]) {
                _rireki[j] = new UsiParam();
            }
            _rireki[j].load("_rireki", j);
        }
    }

    public static void save()
    {
        // Every slot is used without a null check, so load must have run before save.
        for (int j = 0, cnt = _hero.length; j < cnt; j++) {
            _hero[j].save(j);
        }
        for (int j = 0, cnt = _rireki.length; j < cnt; j++) {
            _rireki[j].save("_rireki", j);
        }
    }

    public static UsiHero[] usi()
    {
        return(_hero);
    }

    public static UsiParam[] rireki()
    {
        return(_rireki);
    }
}
