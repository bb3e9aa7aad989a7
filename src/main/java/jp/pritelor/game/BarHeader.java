/*
 * Draws the farm header image with the player's gold at its right edge.
 */
package jp.pritelor.game;

import android.graphics.Color;
import android.graphics.Paint;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.Mes;
import lib.system.entry.Util;

import tw.talrolor.youkei._PlayerData;

/**
 * 養鶏場のヘッダー。所持金を出す。
 */
public class BarHeader{
	private E2dCharcter	_back=null;
	private Mes			_gold=null;
	
	public BarHeader(RenderHelper h){
		_back=new E2dCharcter(h,true);
		_back.path("header_farm.png").x(0).y(0).zorder(1000);
		_gold=new Mes(h,900,Color.WHITE,30,Paint.Align.RIGHT,99999,99999,0f);
		_gold.setPos(560,45);
	}
	
	public void destroy(){
		Util.remove(_back);
		Util.remove(_gold);
	}
	
	public void update(long now){
		// The text is rebuilt from the shared player data every frame, so gold gained or spent
		// anywhere shows up without a notification.
		_gold.setMes(_PlayerData.instance()._gold+" 万日元");
		_gold.update(now);
	}
}
