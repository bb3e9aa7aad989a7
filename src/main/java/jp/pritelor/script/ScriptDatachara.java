/*
 * Loads chara.csv, ten columns per row, keyed by id.
 */
package jp.pritelor.script;

/**
 * 鸡のキャラ。小鸡の行は成長までの時間、普通と稀少の成鸡、稀少になる確率(%)、生まれた時の体重を持つ。
 */
public class ScriptDatachara extends ScriptTable<ScriptDatachara.DATA> {
	public static class DATA {
		public int id;
		public String name;
		public String hint;
		/**
		 * Food ids this character likes and dislikes, matched against the eaten food in
		 * UsiHero.updateLinkFood.
		 */
		public int like;
		public int dislike;
		public long time;
		public int normal;
		public int rare;
		public int chance;
		public float weight;
	}

	public ScriptDatachara() {
		for (String[] c : read("chara")) {
			DATA d = new DATA();
			d.id = Integer.parseInt(c[0]);
			d.name = c[1];
			// A literal backslash-n in the file becomes a real line break.
			d.hint = c[2].replace("\\n", "\n");
			d.like = Integer.parseInt(c[3]);
			d.dislike = Integer.parseInt(c[4]);
			// Grow-up time in ms, compared with the time since birth.
			d.time = Long.parseLong(c[5]);
			d.normal = Integer.parseInt(c[6]);
			d.rare = Integer.parseInt(c[7]);
			d.chance = Integer.parseInt(c[8]);
			d.weight = Float.parseFloat(c[9]);
			_data.put(d.id, d);
		}
	}
}
