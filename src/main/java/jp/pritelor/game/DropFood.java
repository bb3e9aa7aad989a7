/*
 * One piece of food on the farm floor. It drops in from above a random spot, can be dragged with a
 * finger and is claimed by a chicken through eat(). It is stored per slot index in the shared
 * preferences. An _id of 0 means the slot is empty, which live() reports to the chickens.
 */
package jp.pritelor.game;

import android.content.SharedPreferences;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;
import tw.talrolor.youkei._PlayerData;

/**
 * 養鶏場に落とした饲料。指で動かせる。
 */
public class DropFood{
	private E2dCharcter	_c=null;
	private int			_id=0;				//饲料ID 0:なし
	private int			_x=0;				//落ちた場所
	private int			_y=0;
	private int			_fall=0;			//落ちてくる高さ
	private boolean		_drag=false;
	
	public DropFood(RenderHelper h){
		_c=new E2dCharcter(h,true);
		_c.center(true).scalex(0.2f).scaley(0.2f).visible(false);
	}
	
	/**
	 * 画面と一緒に消える。向かっていた鸡は離れる。
	 */
	public void destroy(){
		Util.remove(_c);
		_id=0;
	}
	
	/**
	 * 養鶏場の空いている所へ上から落とす
	 */
	public void appendFood(long now,int foodId){
		_x=80+(int)(Math.random()*480);
		_y=330+(int)(Math.random()*300);
		// Each update lowers the food by 30 px, so it lands after exactly ten updates.
		_fall=300;
		setFood(foodId);
		Sound.instance().play(R.raw.se_fall,false);
	}
	
	private void setFood(int foodId){
		_id=foodId;
		_drag=false;
		if(0!=_id){_c.path("img_store_0"+_id+"_02.png");}
	}
	
	public boolean live(){
		return 0!=_id;
	}
	
	public int x(){return _x;}
	public int y(){return _y;}
	
	/**
	 * 食べられて無くなる。饲料IDを返す。
	 */
	public int eat(){
		int id=_id;
		setFood(0);
		return id;
	}
	
	/**
	 * 指が饲料に乗ったら引きずる。タッチを使ったら true。
	 */
	public boolean update(long now,int touch,int tx,int ty){
		boolean res=false;
		if(0==touch||!live()){
			_drag=false;
		}
		else if(_drag||_c.hit(tx,ty)){
			_drag=true;
			_x=tx;
			_y=ty;
			_fall=0;
			res=true;
		}
		if(0<_fall){_fall-=30;}
		// While falling, the sprite is drawn _fall px above its resting y; draw order follows y.
		_c.visible(live()).x(_x).y(_y-_fall).zorder(9000-_y);
		return res;
	}
	
	public void load(int index){
		SharedPreferences pref=_PlayerData.preferences();
		_x=pref.getInt("DropFood_x"+index,0);
		_y=pref.getInt("DropFood_y"+index,0);
		_fall=0;
		setFood(pref.getInt("DropFood_id"+index,0));
	}
	
	public void save(int index){
		SharedPreferences.Editor e=_PlayerData.preferences().edit();
		e.putInt("DropFood_id"+index,_id);
		e.putInt("DropFood_x"+index,_x);
		e.putInt("DropFood_y"+index,_y);
		e.commit();
	}
}
