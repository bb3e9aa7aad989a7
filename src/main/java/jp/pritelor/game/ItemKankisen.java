/*
 * Shows an animated fan while a timer kept in _PlayerData runs, with a nonzero item 7 marking it
 * active. Each update subtracts the real time elapsed since _pstart from _ptimer and clears item 7
 * once the timer reaches zero. The sprite then fades out by easing _alpha 5% per update.
 */
package jp.pritelor.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

import tw.talrolor.youkei._PlayerData;

/**
 * 換気扇
 */

public class ItemKankisen{
	private E2dCharcter	_item=null;			//リソース
	private float		_alpha=0;
	
	/**
	 * コンストラクタ
	 */
	
	public ItemKankisen(RenderHelper h){
		_item=new E2dCharcter(h,false);
		_item.x(320).y(170).center(true).zorder(8900);
	}
	
	/**
	 * 解放
	 */
	
	public void destroy(){
		Util.remove(_item);
	}
	
	/**
	 * 更新
	 */
	
	public void update(long realTime,long now){
        
        //------------
        
        _PlayerData p=_PlayerData.instance();
        
        //------------------------
        
        if(0==p._item[7]){
        	p._pstart=0;
        	p._ptimer=0;
        }
        
        //------------------------
        
		if(0!=p._item[7]){
			// The first update after activation starts timing from now, so no time is deducted.
			// Later, pstart 1000 and realTime 1250 take 250 ms off _ptimer.
			if(0==p._pstart){
				p._pstart=realTime;
			}
			long ms=realTime-p._pstart;
			p._pstart=realTime;
			p._ptimer-=ms;
			
			if(p._ptimer<=0){
	        	p._item[7]=0;
	        }
		}
		
        //--------------------------
        
        if(p._ptimer<=0){
        	_alpha+=(0f-_alpha)*0.05f;
    		_item.alpha((int)(255*_alpha));
        }
        else{
        	_alpha+=(1f-_alpha)*0.05f;
    		_item.alpha((int)(255*_alpha));
        	
        	_item.visible(true);
			// The two frames alternate every 300 ms.
			int anime=(int)(now%600);
			if(300<=anime){_item.path("kankisen_01.png");}
			else{		   _item.path("kankisen_02.png");}
        }
    }
}
