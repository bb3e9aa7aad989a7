/*
 * Holds every game table in static fields, all null until create() reads them from the assets.
 * create needs the static context set first, as __Game.onCreate does.
 */
package jp.pritelor.script;

/**
 * ゲームのデータ表
 */
public class ScriptManager {
	public static ScriptDatababy _baby = null;
	public static ScriptDatachara _chara = null;
	public static ScriptDataeat _eat = null;
	public static ScriptDatastatus_up _status_up = null;
	public static ScriptDatatime _time = null;
	public static ScriptDataitem _item = null;

	public static void create() {
		_baby = new ScriptDatababy();
		_chara = new ScriptDatachara();
		_eat = new ScriptDataeat();
		_status_up = new ScriptDatastatus_up();
		_time = new ScriptDatatime();
		_item = new ScriptDataitem();
	}
}
