/*
 * Animates a walker that crosses the floor while the player holds item 6 and cleans droppings
 * through ShitYogore.clean() just ahead of it. Each cleaned dropping pauses it for 30 updates and
 * uses up one item 6. The sprite fades in or out by easing _alpha 5% toward 1 or 0 on each update.
 */
package jp.pritelor.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

import tw.talrolor.youkei._PlayerData;

/**
 * 大盛人形
 */

public class ItemDaifun{
	private E2dCharcter	_item=null;			//リソース
	private int			_x=0;				//座標
	private int			_y=0;
	/**
	 * Step 0 starts at the left, 1 walks right along y=210, 2 jumps to the lower row, and 3 walks
	 * left along y=560. Because these are separate ifs, a step change takes effect in the same
	 * call.
	 */
	private int			_step=0;			//ステップ
	private int			_stop=0;
	private float		_alpha=0;
	
	/**
	 * コンストラクタ
	 */
	
	public ItemDaifun(RenderHelper h){
		_item=new E2dCharcter(h,false);
		_item.x(320).y(170).center(true);
		_alpha=0.0f;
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
	
	public void update(long now,ShitYogore shit){
		
		//いくつある
		
        _PlayerData p=_PlayerData.instance();
        int cnt=p._item[6];
        
        if(cnt<=0){
        	_alpha+=(0.0f-_alpha)*0.05f;
    		_item.alpha((int)(255*_alpha));
        }
        else{
			_alpha+=(1.0f-_alpha)*0.05f;
			_item.alpha((int)(255*_alpha));
			
			//-----------
			
			boolean flip=false;
			
			if(0==_step){
				_x=-200;
				_y=210;
				_step=1;
			}
			if(1==_step){
				if(_stop<=0){_x+=3;}
				_y=210;
				if(840<=_x){_step=2;}
			}
			if(2==_step){
				flip=true;
				_x=840;
				_y=560;
				_step=3;
			}
			if(3==_step){
				flip=true;
				if(_stop<=0){_x-=3;}
	        	_y=560;
	        	if(_x<=-200){_step=0;}
	        }
			
			//---------------
	
	        _item.visible(true);
		    _item.x(_x).y(_y);
		    _item.flip(flip);
		    
		    // A larger y gives a smaller zorder value.
		    int zorder=9000-(_y+_item.h()/2);
			_item.zorder(zorder);
			int anime=(int)(now%1000);
			if(500<=anime){_item.path("daihun_01.png");}
			else{		   _item.path("daihun_02.png");}
			boolean res=false;
			// The cleaning point is 80 px ahead in the walking direction and 30 px below.
			if(flip){res=shit.clean(now,1,_x-80,_y+30);}
			else{	 res=shit.clean(now,1,_x+80,_y+30);}
		    if(res){_stop=30;p._item[6]=cnt-1;}
		    else{if(1<=_stop){_stop--;}}
        }
    }
}
