package jp.pritelor.script;

import android.util.SparseArray;

/**
 * お店の商品（id順）
 */
public class ScriptDataitem {
	public static class DATA {
		public int id;
		public String name;
		public int money;
		public int note;
		public String content;
	}

	private final SparseArray<DATA> _data = new SparseArray<DATA>();

	public ScriptDataitem() {
		for (String[] c : ScriptCsv.read("item")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.money = Integer.parseInt(c[2]);
			d.note = Integer.parseInt(c[3]);
			d.content = c[4].replace("\\n", "\n");
			_data.put(d.id, d);
		}
	}

	public int size() {
		return _data.size();
	}

	public DATA get(int row) {
		return _data.valueAt(row);
	}

	public DATA search(int id) {
		return _data.get(id);
	}
}
