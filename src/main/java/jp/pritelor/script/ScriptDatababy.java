package jp.pritelor.script;

import android.util.SparseArray;

/**
 * 小鸡（商品1～5）
 */
public class ScriptDatababy {
	public static class DATA {
		public int id;
		public String name;
		public int chara;
	}

	private final SparseArray<DATA> _data = new SparseArray<DATA>();

	public ScriptDatababy() {
		for (String[] c : ScriptCsv.read("baby")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.chara = Integer.parseInt(c[2]);
			_data.put(d.id, d);
		}
	}

	public DATA search(int id) {
		return _data.get(id);
	}
}
