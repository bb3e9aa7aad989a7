/*
 * Loads item.csv rows of id, name, price, a note number and a description whose backslash-n
 * sequences become line breaks, keyed by id.
 */
package jp.pritelor.script;

/**
 * お店の商品（id順）
 */
public class ScriptDataitem extends ScriptTable<ScriptDataitem.DATA> {
	public static class DATA {
		public int id;
		public String name;
		public int money;
		public int note;
		public String content;
	}

	public ScriptDataitem() {
		for (String[] c : read("item")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.money = Integer.parseInt(c[2]);
			d.note = Integer.parseInt(c[3]);
			d.content = c[4].replace("\\n", "\n");
			_data.put(d.id, d);
		}
	}
}
