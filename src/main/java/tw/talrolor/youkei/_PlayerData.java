/*
 * Process-wide player state: gold, item counts, a timer pair, volume and the picture book. It is
 * created and loaded on the first instance() call and written by save(), using the same
 * preferences file as the chicken and food records. If no context is set yet, load keeps the field
 * defaults, such as the starting money.
 */
package tw.talrolor.youkei;

import android.content.Context;
import android.content.SharedPreferences;

import lib.system.entry.UtilWithConext;

/**
 * プレイヤーの情報。最初の instance() で preferences() から読み込む。
 */
public class _PlayerData {
	/**
	 * 図鑑：見たことのあるキャラ毎に、好きな饲料と嫌いな饲料が分かったかどうか
	 */
	public static class zukanUsis {
		public boolean _likeOpen = false;
		public boolean _dislikeOpen = false;
	}

	private static _PlayerData _instance = null;

	public boolean _firstOpen = true;
	public int _gold = _DEFINE.FIRST_MONEY;
	public int[] _item = new int[13];
	public long _ptimer = 0;
	public long _pstart = 0;
	public int _master_vol = 100;
	/**
	 * Indexed by character id; null means the character has not been seen.
	 */
	public zukanUsis[] _friend = new zukanUsis[45];

	/**
	 * Synchronized so that two threads cannot both create and load the instance.
	 */
	public static synchronized _PlayerData instance() {
		if (null == _instance) {
			_instance = new _PlayerData();
			_instance.load();
		}
		return _instance;
	}

	public static SharedPreferences preferences() {
		Context context = UtilWithConext.staticContext();
		return (null == context) ? null : context.getSharedPreferences("_PlayerData", Context.MODE_PRIVATE);
	}

	private void load() {
		SharedPreferences pref = preferences();
		if (null == pref) {
			return;
		}
		_firstOpen = pref.getBoolean("_firstOpen", _firstOpen);
		_gold = pref.getInt("_gold", _gold);
		for (int i = 0; i < _item.length; i++) {
			// Item counts default to 0, unlike gold, which keeps the starting money.
			_item[i] = pref.getInt("_item" + i, 0);
		}
		_ptimer = pref.getLong("_ptimer", 0L);
		_pstart = pref.getLong("_pstart", 0L);
		_master_vol = pref.getInt("_master_vol", _master_vol);
		for (int i = 0; i < _friend.length; i++) {
			if (pref.getBoolean("_friend" + i, false)) {
				_friend[i] = new zukanUsis();
				_friend[i]._likeOpen = pref.getBoolean("_likeOpen" + i, false);
				_friend[i]._dislikeOpen = pref.getBoolean("_dislikeOpen" + i, false);
			}
		}
	}

	public void save() {
		SharedPreferences.Editor e = preferences().edit();
		e.putBoolean("_firstOpen", _firstOpen);
		e.putInt("_gold", _gold);
		for (int i = 0; i < _item.length; i++) {
			e.putInt("_item" + i, _item[i]);
		}
		e.putLong("_ptimer", _ptimer);
		e.putLong("_pstart", _pstart);
		e.putInt("_master_vol", _master_vol);
		for (int i = 0; i < _friend.length; i++) {
			// Writes all 45 entries, using false for unseen ones, so an entry set back to null
			// also clears its saved flags.
			e.putBoolean("_friend" + i, null != _friend[i]);
			e.putBoolean("_likeOpen" + i, null != _friend[i] && _friend[i]._likeOpen);
			e.putBoolean("_dislikeOpen" + i, null != _friend[i] && _friend[i]._dislikeOpen);
		}
		e.commit();
	}
}
