/*
 * Loads status_up.csv rows of id, name and weight gain.
 */
package jp.pritelor.script;

/**
 * 一回の食事で増える体重(kg)。LIKE:好きな饲料 NORMAL:普通 DISLIKE:嫌いな饲料
 */
public class ScriptDatastatus_up extends ScriptTable<ScriptDatastatus_up.DATA> {
	/**
	 * Row ids that UsiHero looks up after a meal, so the file needs rows 1, 2 and 3.
	 */
	public static final int LIKE = 1;
	public static final int NORMAL = 2;
	public static final int DISLIKE = 3;

	public static class DATA {
		public int id;
		public String name;
		public float weight;
	}

	public ScriptDatastatus_up() {
		for (String[] c : read("status_up")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			d.weight = Float.parseFloat(c[2]);
			_data.put(d.id, d);
		}
	}
}
