/*
 * Runs one chicken slot: the saved record in UsiParam, plus the walking position, wander goal and
 * target food, none of which are saved. Each timed rule keeps a timestamp in the record and
 * advances it by whole intervals. One call after a long gap therefore applies every missed step
 * and keeps the remainder. A slot whose _babyID is 0 is empty and is hidden by update.
 */
package jp.pritelor.game;

import jp.pritelor.script.ScriptDatababy;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDataeat;
import jp.pritelor.script.ScriptDatastatus_up;
import jp.pritelor.script.ScriptDatatime;

import lib.system.Texture.E2dCharcter;

import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;
import tw.talrolor.youkei._DEFINE;
import tw.talrolor.youkei._PlayerData;

/**
 * 養鶏場の鸡。時間の規則は realTime だけで進むので、update() を呼ばない NotifyService でも同じ状態になる。
 */
public class UsiHero{
	private static final long	DAY=1000L*60*60*24;
	private static final int	MAX_ONAKA=5;
	
	private UsiParam	_param=new UsiParam();
	private int			_x=0;				//養鶏場での座標
	private int			_y=0;
	private int			_gx=0;				//歩いて行く先
	private int			_gy=0;
	/**
	 * Points into the shared DropFood array and is dropped as soon as that food is no longer live.
	 */
	private DropFood	_link=null;			//食べに行く饲料
	
	public UsiHero(){
		_x=randomX();_y=randomY();
		_gx=_x;_gy=_y;
	}
	
	private static int randomX(){return 80+(int)(Math.random()*480);}
	private static int randomY(){return 330+(int)(Math.random()*300);}
	
	public void load(int index){
		_param=new UsiParam();
		_param.load("UsiHero",index);
	}
	
	public void save(int index){
		_param.save("UsiHero",index);
	}
	
	public UsiParam usiparam(){
		return _param;
	}
	
	/**
	 * 商品type(1～5)の小鸡を生まれさせる
	 */
	public void setNewHero(ScriptDatababy baby,ScriptDatachara chara,int type,long realTime){
		UsiParam up=new UsiParam();
		up._babyID=type;
		up._growthID=baby.search(type).chara;
		up._growth=0;
		up._onaka=MAX_ONAKA;
		up._liveTime=realTime;
		up._onakaTime=realTime;
		up._unchiTime=realTime;
		up._byokiTime1=realTime;
		up._param1=chara.search(up._growthID).weight;
		_param=up;
		_link=null;
	}
	
	/**
	 * 最後の食事から hungry の間隔毎に満腹度が一つ減る
	 */
	public void updateOnaka(ScriptDatatime.DATA hungry,long realTime,long now){
		// Example: with an 1800000 ms interval and the clock 7 intervals back, the loop runs 7
		// times. Fullness 5 reaches 0 after five passes and stays there.
		for(;hungry.time<=realTime-_param._onakaTime;_param._onakaTime+=hungry.time){
			if(0<_param._onaka){_param._onaka--;}
		}
	}
	
	/**
	 * unchi の間隔毎に卵を一つ産む
	 */
	public void updateShit(ScriptDatatime.DATA unchi,ScriptDatachara.DATA charaData,long realTime,ShitYogore shit,int index){
		for(;unchi.time<=realTime-_param._unchiTime;_param._unchiTime+=unchi.time){
			// Each whole interval adds one egg; the flag tells addShit whether the layer is still
			// a chick.
			shit.addShit(index,0==_param._growth);
		}
	}
	
	/**
	 * 自分の卵が残っている間、byouki の間隔毎に病気が進む。予防注射済みなら病気にならず、換気扇が回っている間(tameru)は時計が止まる。
	 */
	public void updateByouki(ScriptDatatime.DATA byouki,ScriptDatachara.DATA charaData,long realTime,ShitYogore shit,int index,long now,boolean tameru){
		UsiParam up=_param;
		// Resetting the clock here means time spent vaccinated, under the fan or with no eggs is
		// never counted later.
		if(up._yobo||tameru||shit.shitCnt(index)<=0){
			up._byokiTime1=realTime;
			return;
		}
		while(byouki.time<=realTime-up._byokiTime1){
			up._byokiTime1+=byouki.time;
			up._byoukiStep++;
			// Records, only once, the tick that reached step 3; updateGrowth counts the day to
			// fever from it.
			if(3<=up._byoukiStep&&0==up._byokiTime2){
				up._byokiTime2=up._byokiTime1;
			}
		}
	}
	
	/**
	 * 小鸡は時間が来たら成鸡（確率で稀少）に、成鸡は生まれて二日で高齢、病気になって一日で発熱になる。今のキャラを図鑑に登録する。
	 */
	public void updateGrowth(ScriptDatachara chara,long realTime,_PlayerData.zukanUsis[] friend){
		UsiParam up=_param;
		if(0==up._growth){
			ScriptDatachara.DATA c=chara.search(up._growthID);
			if(c.time<=realTime-up._liveTime){
				// chance is a percentage: a value of 30 makes the rare adult come out about 30% of
				// the time.
				boolean rare=Math.random()*100<c.chance;
				up._growth=rare?2:1;
				up._growthID=rare?c.rare:c.normal;
				Sound.instance().play(R.raw.se_grow,false);
			}
		}
		else if(3!=up._growth){
			// Fever is checked before old age, so a sick adult more than two days old still ends
			// up feverish.
			if(0!=up._byokiTime2&&DAY<=realTime-up._byokiTime2){
				up._growth=3;
				up._growthID=_DEFINE.KONETU;
			}
			else if(2*DAY<=realTime-up._liveTime){
				up._growth=3;
				up._growthID=_DEFINE.ROTAI;
			}
		}
		// Registers the current character in the picture book; updateLinkFood later reads this
		// entry.
		if(null!=friend&&null==friend[up._growthID]){
			friend[up._growthID]=new _PlayerData.zukanUsis();
		}
	}
	
	/**
	 * 満腹でなく饲料を探していなければ、一番近い饲料に向かう
	 */
	public void foodSearch(long now,DropFood[] drops){
		if(_param._onaka<MAX_ONAKA&&null==_link){
			long best=Long.MAX_VALUE;
			for(DropFood d:drops){
				long dist=dist2(d.x(),d.y());
				// Squared distance avoids a square root; on a tie, the food found first is kept.
				if(d.live()&&dist<best){
					best=dist;
					_link=d;
				}
			}
		}
	}
	
	private long dist2(int x,int y){
		long dx=x-_x,dy=y-_y;
		return dx*dx+dy*dy;
	}
	
	/**
	 * 饲料に向かって、なければ養鶏場を歩き回る
	 */
	public void update(ScriptDatachara chara,UsiGraphic graphic,long realTime,long now){
		E2dCharcter c=graphic._c;
		if(0==_param._babyID){
			c.visible(false);
			return;
		}
		int gx=_gx,gy=_gy,speed=2;
		if(null!=_link){gx=_link.x();gy=_link.y();speed=4;}
		else if(dist2(gx,gy)<=speed*speed){_gx=randomX();_gy=randomY();}
		double d=Math.sqrt(dist2(gx,gy));
		if(speed<d){
			// Moves speed px along the line to the goal. Example: from (0,0) to (30,40), d = 50,
			// and speed 2 gives steps of round(1.2) = 1 and round(1.6) = 2.
			_x+=(int)Math.round((gx-_x)*speed/d);
			_y+=(int)Math.round((gy-_y)*speed/d);
		}
		else{_x=gx;_y=gy;}
		c.path(getSideImg()).flip(gx<_x).x(_x).y(_y).visible(true);
		// Uses the sprite's bottom edge as y, on the same 9000-minus-y scale as DropFood.
		c.zorder(9000-(_y+c.h()/2));
	}
	
	/**
	 * 饲料に着いたら食べる
	 */
	public void updateLinkFood(ScriptDatachara chara,ScriptDataeat eat,ScriptDatastatus_up status_up,long now){
		if(null==_link){return;}
		if(!_link.live()){_link=null;return;}
		if(16<dist2(_link.x(),_link.y())){return;}
		int food=_link.eat();
		_link=null;
		UsiParam up=_param;
		up._onaka=Math.min(MAX_ONAKA,up._onaka+eat.search(food).value);
		// Eating restarts the hunger clock from the wall clock, not from realTime.
		up._onakaTime=System.currentTimeMillis();
		ScriptDatachara.DATA c=chara.search(up._growthID);
		// Expects the picture-book entry that updateGrowth registered for this character.
		_PlayerData.zukanUsis z=_PlayerData.instance()._friend[up._growthID];
		int kind=ScriptDatastatus_up.NORMAL;
		if(food==c.like){
			kind=ScriptDatastatus_up.LIKE;
			z._likeOpen=true;
			Sound.instance().play(R.raw.se_happy,false);
		}
		else if(food==c.dislike){
			kind=ScriptDatastatus_up.DISLIKE;
			z._dislikeOpen=true;
			Sound.instance().play(R.raw.se_angry,false);
		}
		else{
			Sound.instance().play(R.raw.se_eat,false);
		}
		up._param1+=status_up.search(kind).weight;
	}
	
	/**
	 * タッチが鸡の上か
	 */
	public boolean near(int tx,int ty){
		return dist2(tx,ty)<60*60;
	}
	
	/**
	 * 今のキャラの画像
	 */
	public String getSideImg(){
		return "usi"+_param._growthID+".png";
	}
}
