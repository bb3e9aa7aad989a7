/*
 * Loads time.csv rows of name and interval in ms into a map keyed by name. Unlike the id tables it
 * has no row order, and search returns null for an unknown name.
 */
package jp.pritelor.script;

import java.util.HashMap;
import java.util.Map;

/**
 * 時間の間隔(ms)。hungry:満腹度が一つ減る unchi:卵を一つ産む byouki:病気が一段階進む
 */
public class ScriptDatatime {
	public static class DATA {
		public String name;
		public long time;
	}

	private final Map<String, DATA> _data = new HashMap<String, DATA>();

	public ScriptDatatime() {
		for (String[] c : ScriptTable.read("time")) {
			DATA d = new DATA();
			d.name = c[0];
			d.time = Long.parseLong(c[1]);
			_data.put(d.name, d);
		}
	}

	public DATA search(String name) {
		return _data.get(name);
	}
}
