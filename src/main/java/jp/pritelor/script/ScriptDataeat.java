/*
 * Loads eat.csv rows of id, name and fullness gain, keyed by id; BarFood makes one button per row.
 */
package jp.pritelor.script;

/**
 * 饲料。value は一回で増える満腹度。
 */
public class ScriptDataeat extends ScriptTable<ScriptDataeat.DATA> {
	public static class DATA {
		public int id;
		public String name;
		public int value;
	}

	public ScriptDataeat() {
		for (String[] c : read("eat")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.value = Integer.parseInt(c[2]);
			_data.put(d.id, d);
		}
	}
}
