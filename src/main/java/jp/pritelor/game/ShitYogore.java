/*
 * Keeps a fixed pool of 30 droppings, each drawn in a fixed screen slot chosen by its index.
 * addShit() fills a free slot. clean() and update() turn touched droppings into a one-second
 * wobble before freeing the slot, and a type 2 dropping also adds one gold and a rising coin
 * sprite. Slot state survives restarts through save() and load() in SharedPreferences.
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
 * 汚れ
 */

public class ShitYogore{
	//汚れ
	class ShitParts{
		public E2dCharcter	_c;
		int					_live;				//0:非生存 1:生存 2:死亡演出
		int					_dropUsiNumber;		//捨てた沐牛の番号
		int					_type;				//汚れの種類
		float				_y;					//死亡演出
		float				_vy;
		long				_pressTime;			//潰れたタイミング
	}
	private E2dCharcter _coin=null;
	/**
	 * _clive is true while the coin fades in, and _ccnt runs from 0 to 15 for the fade.
	 */
	private boolean		_clive=false;
	private int			_ccnt=0;				//コインカウンタ
	/**
	 * Pool size is fixed at 30, so addShit() adds nothing when every slot is taken.
	 */
	private ShitParts[]	_shit=new ShitParts[30];
	
	/**
	 * コンストラクタ
	 */
	
	public ShitYogore(RenderHelper h){
		for(int i=0;i<_shit.length;i++){
			ShitParts parts=new ShitParts();
			E2dCharcter chara=new E2dCharcter(h,false);
			chara.center(true);
			parts._c=chara;
			parts._dropUsiNumber=-1;
			parts._pressTime=0;
			parts._live=0;
			_shit[i]=parts;
		}
		_coin=new E2dCharcter(h,false);
		_coin.path("icon_coin.png");
	}
	
	/**
	 * 解放
	 */
	
	public void destroy(){
		for(ShitParts n:_shit){
			Util.remove(n._c);
		}
		Util.remove(_coin);
		_shit=null;
	}
	
	/**
	 * 所定の位置の糞削除
	 */
	
	public boolean clean(long now,int touch,int x,int y){
		// Every live dropping within 60 px of (x,y) is cleaned in one call, so one touch can clear
		// several. With touch 0, the call only refreshes their scale.
		boolean res=false;
		
		for(int i=0,l=_shit.length;i<l;i++){
			ShitParts shit=_shit[i];
			E2dCharcter chara=shit._c;
			if(1==shit._live){
				chara.visible(true).scalex(0.3f).scaley(0.3f);
				if(0!=touch){
					float tx=chara.x()-x;
					float ty=chara.y()-y;
					if((float)Math.sqrt(tx*tx+ty*ty)<60){
						shit._pressTime=now;
						shit._y=1.0f;
						shit._vy=0.0f;
						shit._live=2;
						res=true;
						
						//正常なコイン処理
						
						if(2==shit._type){
							// Type 2 gives one gold and restarts the coin fade at the dropping's
							// position.
							_clive=true;
							_ccnt=0;
							_coin.x(chara.x()).y(chara.y()-20).visible(true).alpha(0).center(true).scalex(0.5f).scaley(0.5f);
							_PlayerData.instance()._gold++;
							Sound.instance().play(R.raw.se_coin, false);
						}
						else{
							Sound.instance().play(R.raw.se_unchi, false);
						}
					}
				}
			}
		}
		return res;
	}
	
	/**
	 * 更新
	 */
	
	public boolean update(long now,int touch,int x,int y){
		boolean tap=clean(now,touch,x,y);
		
		for(int i=0,l=_shit.length;i<l;i++){
			ShitParts shit=_shit[i];
			E2dCharcter chara=shit._c;	
			if(shit._live==0){
				chara.visible(false);
			}
			if(1==shit._live || 2==shit._live){
				// i/5 picks a group of five, three groups per row. For i=7 that is group 1, row 0,
				// position 2, so px=40+210+60=310 and py=250. Odd positions sit 30 px lower on the
				// top row, and even positions on the bottom row (py 630 instead of 600).
				int gx=(i/5)%3;
				int gy=(i/5)/3;
				int xx=(i%5);
				int yy=(i%5)%2;
				int px=40+gx*210+xx*30;
				int py=0;
				if(0==gy){py=250+yy*30;}
				else	 {py=600+((yy+1)%2)*30;}
				int zorder=(int)(9000-(py+chara.h()*chara.scaley()/2f));
				chara.zorder(zorder).visible(true);
				if(1==shit._live){
					chara.scalex(0.3f).scaley(0.3f);
					chara.rotate(0);
				}
				if(2==shit._live){
					chara.scalex(0.3f).scaley(0.3f);
					shit._y+=1.0f;
					// The wobble flips between +25 and -25 degrees every three updates until 1000
					// ms after the press.
					if(shit._y%6.0f<3.0f){chara.rotate(+25);}
					else{chara.rotate(-25);}
					if(1000<=now-shit._pressTime){
						shit._live=0;
					}
				}
				// Sprites are centered, so subtracting half the scaled height puts the bottom edge
				// at py.
				chara.x(px).y((int)(py-chara.h()*chara.scaley()*0.5f));
			}
		}

		//------------------
		
		_ccnt+=((_clive)?(1):(-1));
		if(15.0f<_ccnt){_ccnt=15;_clive=false;}
		if(_ccnt<0){_ccnt=0;}
		int y2=_coin.y();
		_coin.alpha((int)(_ccnt*255/15.0f)).y((int)(y2-_ccnt*5/15.0f));
		
		//-----------------
		
		return tap;
	}
	
	/**
	 * 糞を追加
	 */
	
	public void addShit(int dropOwnerIndex,boolean isChild){
		int count=_shit.length;
		
		// Starts at a random slot and probes forward, wrapping around, until it finds a free one.
		int r=(int)(Math.random()*99999)%count;
		for(int i=0;i<count;i++){
			ShitParts shit=_shit[r];			
			if(0==shit._live){

				//--発見--
				
				shit._live=1;
				shit._dropUsiNumber=dropOwnerIndex;
				if(isChild){
					shit._type=4;
					shit._c.path("icon_tamago_"+shit._type+".png");
				}
				else{
					// Adult droppings get a random type from 1 to 3; a child's is always type 4.
					shit._type=((int)(Math.random()*9999)%3)+1;
					shit._c.path("icon_tamago_"+shit._type+".png");
				}
				break;
			}
			r++;r%=count;
		}
	}
	
	/**
	 * 自身で捨てた糞の量を調査
	 */
	
	public int shitCnt(int index){
		int cnt=0;
		for(int i=0,l=_shit.length;i<l;i++){
			ShitParts shit=_shit[i];
			// Only resting droppings count; ones in the wobble do not.
			if(1==shit._live && shit._dropUsiNumber==index){
				cnt++;
			}
		}
		return cnt;
	}
	
	/**
	 * ロード
	 */
	
	public void load(){
		SharedPreferences pref=_PlayerData.preferences();
		
		for(int i=0,l=_shit.length;i<l;i++){
			// Defaults apply to slots never saved: free, no owner, type 0.
			_shit[i]._live=pref.getInt("ShitYogore_live"+i,0);
			_shit[i]._dropUsiNumber=pref.getInt("ShitYogore_dropUsiNumber"+i,-1);
			_shit[i]._type=pref.getInt("ShitYogore_type"+i,0);
			
			//種類が保存されている場合のみ画像を設定
			
			if(_shit[i]._type!=0){
				_shit[i]._c.path("icon_tamago_"+_shit[i]._type+".png");
			}
		}
	}
	
	/**
	 * セーブ
	 */
	
	public void save(){
		SharedPreferences pref=_PlayerData.preferences();
		SharedPreferences.Editor e=pref.edit();
		
		for(int i=0,l=_shit.length;i<l;i++){
			e.putInt("ShitYogore_live"+i,_shit[i]._live);
			e.putInt("ShitYogore_dropUsiNumber"+i,_shit[i]._dropUsiNumber);
			e.putInt("ShitYogore_type"+i,_shit[i]._type);
		}
		e.commit();
	}
}
