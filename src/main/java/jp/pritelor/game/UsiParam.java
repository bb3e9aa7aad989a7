/*
 * Plain record of one chicken, read from and written to the shared preferences. Each key is built
 * from a prefix, the field name and a slot index, such as "UsiHero_onaka2". Every field is a
 * primitive, so copy() gives an independent snapshot. Keys never written read back as 0 or false,
 * so an unsaved slot loads as empty with _babyID 0.
 */
package jp.pritelor.game;

import android.content.SharedPreferences;

import tw.talrolor.youkei._PlayerData;

/**
 * 鸡一羽の記録。時刻はすべて System.currentTimeMillis() の ms。
 */
public class UsiParam implements Cloneable {
	public int		_babyID=0;			//0:空き 1～5:小鸡の種類
	public int		_growthID=0;		//キャラID
	public int		_growth=0;			//0:小鸡 1:成鸡 2:稀少成鸡 3:終わり（発熱・高齢）
	public int		_onaka=0;			//満腹度 0～5
	public long		_onakaTime=0;		//満腹度が最後に減った（食べた）時刻
	public long		_unchiTime=0;		//最後に卵を産んだ時刻
	public long		_liveTime=0;		//生まれた時刻
	public int		_byoukiStep=0;		//病気の段階 3以上で病気
	/**
	 * Reset to the current time whenever UsiHero.updateByouki finds sickness cannot advance.
	 */
	public long		_byokiTime1=0;		//病気の時計
	public long		_byokiTime2=0;		//病気になった時刻 0:病気でない
	public boolean	_yobo=false;		//予防注射済み
	public float	_param1=0f;			//体重(kg)
	
	public UsiParam copy(){
		try{
			// Cloneable is implemented, so this exception cannot occur; it is rethrown as an
			// AssertionError.
			return (UsiParam)clone();
		}
		catch(CloneNotSupportedException e){
			throw new AssertionError(e);
		}
	}
	
	public void load(String key,int index){
		SharedPreferences pref=_PlayerData.preferences();
		_babyID=pref.getInt(key+"_babyID"+index,0);
		_growthID=pref.getInt(key+"_growthID"+index,0);
		_growth=pref.getInt(key+"_growth"+index,0);
		_onaka=pref.getInt(key+"_onaka"+index,0);
		_onakaTime=pref.getLong(key+"_onakaTime"+index,0L);
		_unchiTime=pref.getLong(key+"_unchiTime"+index,0L);
		_liveTime=pref.getLong(key+"_liveTime"+index,0L);
		_byoukiStep=pref.getInt(key+"_byoukiStep"+index,0);
		_byokiTime1=pref.getLong(key+"_byokiTime1"+index,0L);
		_byokiTime2=pref.getLong(key+"_byokiTime2"+index,0L);
		_yobo=pref.getBoolean(key+"_yobo"+index,false);
		_param1=pref.getFloat(key+"_param1"+index,0f);
	}
	
	public void save(String key,int index){
		SharedPreferences.Editor e=_PlayerData.preferences().edit();
		e.putInt(key+"_babyID"+index,_babyID);
		e.putInt(key+"_growthID"+index,_growthID);
		e.putInt(key+"_growth"+index,_growth);
		e.putInt(key+"_onaka"+index,_onaka);
		e.putLong(key+"_onakaTime"+index,_onakaTime);
		e.putLong(key+"_unchiTime"+index,_unchiTime);
		e.putLong(key+"_liveTime"+index,_liveTime);
		e.putInt(key+"_byoukiStep"+index,_byoukiStep);
		e.putLong(key+"_byokiTime1"+index,_byokiTime1);
		e.putLong(key+"_byokiTime2"+index,_byokiTime2);
		e.putBoolean(key+"_yobo"+index,_yobo);
		e.putFloat(key+"_param1"+index,_param1);
		// commit writes synchronously, and all twelve fields go out in one edit.
		e.commit();
	}
}
