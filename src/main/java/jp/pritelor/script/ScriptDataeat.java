package jp.pritelor.script;

import android.util.SparseArray;

/**
 * 饲料。value は一回で増える満腹度。
 */
public class ScriptDataeat {
	public static class DATA {
		public int id;
		public String name;
		public int value;
	}

	private final SparseArray<DATA> _data = new SparseArray<DATA>();

	public ScriptDataeat() {
		for (String[] c : ScriptCsv.read("eat")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.value = Integer.parseInt(c[2]);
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
