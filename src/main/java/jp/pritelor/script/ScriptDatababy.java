/*
 * Loads baby.csv rows of id, name and the character id the chick starts as, keyed by id.
 */
package jp.pritelor.script;

/**
 * 小鸡（商品1～5）
 */
public class ScriptDatababy extends ScriptTable<ScriptDatababy.DATA> {
	public static class DATA {
		public int id;
		public String name;
		public int chara;
	}

	public ScriptDatababy() {
		for (String[] c : read("baby")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.chara = Integer.parseInt(c[2]);
			_data.put(d.id, d);
		}
	}
}
