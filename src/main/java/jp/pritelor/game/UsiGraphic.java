/*
 * Holds the hidden, centred sprite that UsiHero.update moves and shows; it has no logic of its
 * own.
 */
package jp.pritelor.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 鸡の描画部品。UsiHero.update() が動かす。
 */
public class UsiGraphic{
	final E2dCharcter	_c;
	
	public UsiGraphic(RenderHelper h){
		_c=new E2dCharcter(h,true);
		_c.center(true).visible(false);
	}
	
	public void destroy(){
		Util.remove(_c);
	}
}
