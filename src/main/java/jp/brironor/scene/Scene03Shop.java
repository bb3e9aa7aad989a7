/*
 * Runs the shop screen: scene_boot builds one scrollable row per entry in ScriptManager._item, and
 * scene_update moves those rows with drag scrolling each frame and handles taps on their buy
 * buttons. A tap passes through chkCanBuy; items 6 to 9 are bought at once by buyitem, and other
 * items go through openBuyDialog, whose confirm button calls buyitem. _openDialog blocks new taps
 * while a dialog is up. Buying items 1 to 5 sets _ret, which makes the next update switch to
 * Scene01Game, and scene_pause saves the player data.
 */
package jp.brironor.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import jp.brironor.parts.BarTab;
import jp.pritelor.game.UsiHero;
import jp.pritelor.script.ScriptDataitem;
import jp.pritelor.script.ScriptManager;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.core.Mes;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.youkei.Common;
import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;
import tw.talrolor.youkei._DEFINE;
import tw.talrolor.youkei._PlayerData;
import tw.talrolor.youkei.__Game;

public class Scene03Shop
extends _BaseScene{

	private BarTab _tab=null;

	private E2dCharcter _back=null;

	private E2dCharcter _logo=null;

	/**
	 * Maps a row slot to its item id; slot 0 is unused because every array is sized item count
	 * plus one and every loop starts at 1.
	 */
	private int[] _id=null;
	private E2dCharcter[] _backparts=null;
	private E2dCharcter[] _icon=null;
	private E2dButton[] _buybutton=null;
	private E2dCharcter[] _shozi=null;
	private Mes[] _shozi_num=null;
	private Mes[] _name=null;
	private MessagePacket[] _info=null;
	private Mes[] _value=null;

	private Mes _selif=null;
	private Mes _havemoney=null;

	/**
	 * Y where the current touch began; once the drag moves 50 or more away from it, _canbutton
	 * goes false so the scroll is not taken as a button tap.
	 */
	private float _deftap=0f;
	private boolean _canbutton=false;

	/**
	 * Touch y of the previous frame; 0 means no touch is in progress, and the next touch
	 * re-anchors from here.
	 */
	private float _tappos=0f;
	private float _scroll=0f;
	private float _scrollv=0f;

	/**
	 * True from the moment a confirm dialog is requested until one of its buttons is pressed;
	 * scene_update ignores buy taps meanwhile.
	 */
	private boolean _openDialog=false;
	/**
	 * Set when an item with id 1 to 5 is bought; the end of scene_update then leaves for
	 * Scene01Game.
	 */
	private boolean _ret=false;

	public void openBuyDialog(final ScriptDataitem.DATA item){
		final Context context=UtilWithConext.staticContext();
		if(context instanceof Activity){
			if(1<=item.id&&item.id<=5){
				//所持してる鶏の数チェックをする
				int cnt=0;
				UsiHero[] usis=Common.usi();
				for(UsiHero us:usis){
					cnt+=1<=us.usiparam()._babyID?1:0;
				}
				// The limit starts at 3 and owning items 10, 11 or 12 raises it to 4, 5 or 6;
				// later checks override earlier ones, so owning 12 gives 6. With only item 10
				// owned and 4 usi holding a baby id, 4<=4 refuses with a toast.
				int ncnt=3;
				_PlayerData pdata=_PlayerData.instance();
				if(pdata._item[10]!=0) ncnt=4;
				if(pdata._item[11]!=0) ncnt=5;
				if(pdata._item[12]!=0) ncnt=6;
				if(ncnt<=cnt){
					__Game.callHandler(new Runnable(){
						@Override
						public void run(){
							Toast.makeText(context,_DEFINE.MES2,Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
			}
			// Set before the dialog is posted, so taps in the frames until it appears are already
			// blocked.
			_openDialog=true;
			final String mes="需要花"+item.money+"万日元购买"+item.name+"吗？";
			__Game.callHandler(new Runnable(){
				@Override
				public void run(){
					AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle(null);
					// Not cancelable, so only the two buttons can close it, and each of them
					// clears _openDialog.
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setMessage(mes);
					// 「Yes」ボタンがクリックされた時の処理
					alertDialogBuilder.setPositiveButton("购买",
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,int which){
								_openDialog=false;
								Toast.makeText(context,"购买！",Toast.LENGTH_LONG).show();
								buyitem(item);
							}
						});

					// 「No」ボタンがクリックされた時の処理
					alertDialogBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,int which){
								dialog.cancel();
								_openDialog=false;
							}
						});

					alertDialogBuilder.show();
				}
			});
		}
	}

	/**
	 * Takes the price, floors gold at zero, plays the buy sound, then applies the effect that
	 * belongs to the item id.
	 */
	private void buyitem(ScriptDataitem.DATA item){
		final int price=item.money;

		_PlayerData pdata=_PlayerData.instance();
		pdata._gold-=price;
		if(pdata._gold<=0) pdata._gold=0;

		//SOUND
		Sound.instance().play(R.raw.se_buy,false);

		if(1<=item.id&&item.id<=5){
			// Any result of 1 or more becomes 1, so items 1 to 5 act as owned flags rather than
			// counts.
			int count=pdata._item[item.id]+1;
			if(1<=count) count=1;
			pdata._item[item.id]=count;
			_ret=true;
		}//if

		if(6==item.id){
			// Adds the item's note value as the quantity bought.
			pdata._item[item.id]+=item.note;
		}//if

		if(7==item.id){
			pdata._item[item.id]=1;
			// Note is in hours and is converted to milliseconds; a note of 2 adds 7,200,000 to
			// _ptimer.
			pdata._ptimer+=(item.note*3600L*1000);
		}//if

		if(8==item.id){
			pdata._item[item.id]++;
		}//if

		if(9==item.id){
			pdata._item[item.id]++;
		}//if

		if(10<=item.id&&item.id<=12){
			pdata._item[item.id]=1;
		}//if
	}

	/**
	 * Returns true only if gold covers the price and no limit below applies; only a lack of gold
	 * shows a toast, and the other refusals are silent.
	 */
	private boolean chkCanBuy(ScriptDataitem.DATA item){
		boolean cf=false;
		final Context context=UtilWithConext.staticContext();
		_PlayerData pdata=_PlayerData.instance();
		if(pdata._gold<item.money){
			//金額不足
			__Game.callHandler(new Runnable(){
				@Override
				public void run(){
					Toast.makeText(context,"金额不足！",Toast.LENGTH_LONG).show();
				}
			});
		}else{
			if(10==item.id&&pdata._item[10]!=0){
				cf=false;
			}else if(11==item.id&&pdata._item[11]!=0){
				cf=false;
			}else if(12==item.id&&pdata._item[12]!=0){
				cf=false;
			}else if(11==item.id&&pdata._item[10]==0){
				cf=false;
			}else if(12==item.id&&pdata._item[11]==0){
				cf=false;
			}else if(6==item.id&&99<=pdata._item[6]){
				cf=false;
			}else if(7==item.id&&356400000<=pdata._ptimer){
				cf=false;
			}else if(8==item.id&&99<=pdata._item[8]){
				cf=false;
			}else if(9==item.id&&99<=pdata._item[9]){
				cf=false;
			}else{
				cf=true;
			}
		}
		return cf;
	}

	@Override
	public void scene_boot(FunctionalView funcView,RenderHelper screen){
		//Audio
		Sound.instance().stop(R.raw.bgm_main);
		Sound.instance().stop(R.raw.bgm_farm);
		Sound.instance().play(R.raw.bgm_shop,true);
		Sound.instance().stop(R.raw.bgm_syukka);
		Sound.instance().stop(R.raw.bgm_zukan);

		//Tab
		_tab=new BarTab(screen,3);

		//Back
		_back=new E2dCharcter(screen,true);
		_back.zorder(9999).path("bg_shop.png").x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH());

		//logo
		_logo=new E2dCharcter(screen,true);
		_logo.zorder(1000).path("header_shop.png").x(0).y(0);

		//セリフ
		_selif=new Mes(screen,5,Color.BLACK,30,Paint.Align.LEFT,9999,400,0f);
		_selif.setPos(180,109);
		String[] list=_DEFINE.LIST1;
		// Picks a random line from _DEFINE.LIST1 for the speech text each time the scene boots.
		int index=(int)(Math.random()*99999999d)%list.length;
		_selif.setMes(list[index]);

		_havemoney=new Mes(screen,5,Color.WHITE,30,Paint.Align.RIGHT,99999,99999,0f);
		_havemoney.setPos(610,45);

		//アイテムボタン
		int itemCount=ScriptManager._item.size()+1;
		_id=new int[itemCount];
		_backparts=new E2dCharcter[itemCount];
		_icon=new E2dCharcter[itemCount];
		_buybutton=new E2dButton[itemCount];
		_shozi=new E2dCharcter[itemCount];
		_shozi_num=new Mes[itemCount];
		_name=new Mes[itemCount];
		_info=new MessagePacket[itemCount];
		_value=new Mes[itemCount];
		for(int i=1;i<_buybutton.length;i++){
			// Rows are 214 apart from y 180; slot 3 sits at 180+2*214=608 before scrolling.
			int ypos=180+((i-1)*214);

			String path="";
			ScriptDataitem.DATA item=ScriptManager._item.get(i-1);
			if(item==null) continue;

			path="item"+item.id+".png";

			_id[i]=item.id;

			_backparts[i]=new E2dCharcter(screen,true);
			_backparts[i].path("shop_bg_list.png").x(0).y(ypos).zorder(4000);

			_icon[i]=new E2dCharcter(screen,true);
			_icon[i].path(path).x(0).y(ypos).zorder(3000);

			_shozi[i]=new E2dCharcter(screen,true);
			_shozi[i].path("shozisu.png").x(0).y(ypos).zorder(2000);

			_shozi_num[i]=new Mes(screen,1500,Color.WHITE,24,Paint.Align.RIGHT,9999,500,0f,Typeface.DEFAULT_BOLD);
			_shozi_num[i].setMes("");

			_name[i]=new Mes(screen,2000,Color.BLACK,33,Paint.Align.LEFT,9999,500,0f);
			_name[i].setMes(item.name);

			MessageFont font=new MessageFont(Color.BLACK,18,Typeface.DEFAULT_BOLD,Paint.Align.LEFT);
			MessageRule rule=new MessageRule(9999,250,0.9f,0.9f);
			_info[i]=new MessagePacket(screen,0,0,2000,0f,rule,font);
			_info[i].setGameMes(item.content,0L);

			_value[i]=new Mes(screen,2000,Color.WHITE,26,Paint.Align.RIGHT,9999,500,0f);
			_value[i].setMes(item.money+" 万日元");

			_buybutton[i]=new E2dButton(screen,"btn_buy.png",true,0,0,2500,1f);

		}//for
	}

	@Override
	public void destroy(){
		Util.remove(_back);
		Util.remove(_logo);
		Util.remove(_selif);
		Util.remove(_havemoney);
		Util.remove(_backparts);
		Util.remove(_icon);
		Util.remove(_buybutton);
		Util.remove(_shozi);
		Util.remove(_shozi_num);
		Util.remove(_name);
		Util.remove(_info);
		Util.remove(_value);
		if(_tab!=null){
			_tab.destroy();
			_tab=null;
		}
	}

	/**
	 * Passes true or false as the last argument to viewVisible depending on whether any usi has a
	 * baby id of 1 or more.
	 */
	@Override
	public void scene_resume(){
		//updateの直前に呼ばれる
		int cnt=0;

		UsiHero[] usis=Common.usi();
		for(UsiHero us:usis){
			cnt+=1<=us.usiparam()._babyID?1:0;
		}

		if(cnt==0){
			__Game.viewVisible(1,View.VISIBLE,false,false);
		}else{
			__Game.viewVisible(1,View.VISIBLE,false,true);
		}
		super.scene_resume();
	}

	@Override
	public void scene_pause(){
		//シーンから移動する時
		super.scene_pause();

		// Saves the purchases when leaving the scene.
		_PlayerData.instance().save();
	}

	@Override
	public void scene_update(FunctionalView funcView,RenderHelper screen,long scene_total_runtime){
		if(_buybutton==null) return;

		// Tints slots 10 to 12 by the ownership of items 10 to 12: 100 when the item cannot be
		// bought under the chkCanBuy chain, 255 otherwise. This relies on slot index equaling item
		// id for those slots.
		if(_buybutton!=null&&13<=_buybutton.length){
			_PlayerData pdata=_PlayerData.instance();
			if(_buybutton[10]!=null){
				int gray=pdata._item[10]!=0?100:255;
				_buybutton[10].R(gray).G(gray).B(gray);
			}
			if(_buybutton[11]!=null){
				int gray=(pdata._item[11]==0&&pdata._item[10]!=0)?255:100;
				_buybutton[11].R(gray).G(gray).B(gray);
			}
			if(_buybutton[12]!=null){
				int gray=(pdata._item[12]==0&&pdata._item[11]!=0)?255:100;
				_buybutton[12].R(gray).G(gray).B(gray);
			}
		}

		if(touch!=0){
			// First frame of a touch: anchors both positions and allows a button press.
			if(0f==_tappos){
				_deftap=ty;
				_tappos=ty;
				_canbutton=true;
			}

			if(_canbutton){
				float vel=ty-_deftap;
				_canbutton=-50f<vel&&vel<50f;
			}

			// The drag delta is scaled by UtilPos.rg() and added to a velocity that is halved each
			// frame, and the velocity moves _scroll.
			float vel=ty-_tappos;
			vel*=UtilPos.rg();
			_scrollv+=vel;
			_scrollv*=0.5f;
			_scroll+=_scrollv;

			_tappos=ty;

			// Keeps the list inside its range; with 13 slots the lower bound is -13*214+950=-1832,
			// and the upper bound 0 keeps the first row at 180.
			if(_scroll<-_backparts.length*214+950) _scroll=-_backparts.length*214+950;
			if(_scroll>0) _scroll=0;
		}else{
			// On release the anchor is cleared; the scroll stays where it is because velocity only
			// applies while touching.
			_tappos=0f;
		}

		for(int i=1;i<_buybutton.length;i++){
			int ypos=(180+((i-1)*214))+(int)_scroll;

			int id=_id[i];
			if(6==id||8==id||9==id){
				_PlayerData pdata=_PlayerData.instance();
				int so=pdata._item[id];
				// Display only: stored counts above 999 show as 999.
				if(999<so) so=999;
				_shozi_num[i].setMes(""+so);
				_shozi_num[i].setPos(129,ypos+176);
			}

			if(7==id){
				_PlayerData pdata=_PlayerData.instance();
				long zan=pdata._ptimer;
				if(zan<0){
					zan=0;
					pdata._ptimer=zan;
				}
				if(356400000<zan) zan=356400000;
				// Converts milliseconds to h:m:s; 3,723,000 ms is 3723 s, giving sec 3, min 2,
				// hour 1, shown as "01     02  03". The 99-hour cap keeps hours to two digits.
				int sec=(int)((zan/1000L)%60);
				int min=(int)((((zan/1000L)-sec)/60)%60);
				int hour=(int)((((zan/1000L)-sec)/60)/60);
				String timer="";
				String sec_s="";
				if(sec<10){
					sec_s="0"+sec;
				}else{
					sec_s=""+sec;
				}
				String min_s="";
				if(min<10){
					min_s="0"+min;
				}else{
					min_s=""+min;
				}
				String hour_s="";
				if(hour<10){
					hour_s="0"+hour;
				}else{
					hour_s=""+hour;
				}
				timer=hour_s+"     "+min_s+"  "+sec_s;
				_shozi_num[i].setMes(timer);
				_shozi_num[i].setPos(152,ypos+177);
			}

			_backparts[i].x(0).y(ypos);
			_icon[i].x(5).y(ypos+15);

			_shozi[i].x(5).y(ypos+135);

			_buybutton[i].baseX(555);
			_buybutton[i].baseY(ypos+140);

			_name[i].setPos(200,ypos+44);

			_info[i].pos(200,ypos+94);

			_value[i].setPos(610,ypos+45);
		}//for

		for(int i=1;i<_buybutton.length;i++){
			_shozi_num[i].update(scene_total_runtime);
			_name[i].update(scene_total_runtime);
			_info[i].update(scene_total_runtime);
			_value[i].update(scene_total_runtime);
		}

		for(int i=1;i<_buybutton.length;i++){
			int id=_id[i];
			E2dButton btn=_buybutton[i];
			btn.update(scene_total_runtime,touch,tx,ty);
			// A tap counts only inside the list area (y 180 to 900) and while the touch has not
			// turned into a drag; otherwise the button's tap state is reset so releasing after a
			// scroll does not buy.
			if(_canbutton&&180<=ty&&ty<=900){
				if(btn.chkTap()){
					btn.resetTap(1);
					// A one-pass loop so that each failed condition can break straight out.
					do{
						if(_openDialog) break;
						ScriptDataitem.DATA item=ScriptManager._item.search(id);
						if(null==item) break;
						if(!chkCanBuy(item)) break;
						// Items 6 to 9 are bought without a confirm dialog.
						if(item.id>5&&10>item.id){
							buyitem(item);
							break;
						}
						//購入確認ダイアログ
						openBuyDialog(item);
					}while(false);
					// Stops at the first tapped button, so the buttons after it are not updated
					// this frame.
					break;
				}
			}else{
				btn.resetTap(1);
			}
		}//for

		_selif.update(scene_total_runtime);
		_havemoney.update(scene_total_runtime);
		_PlayerData pdata=_PlayerData.instance();
		_havemoney.setMes(pdata._gold+" 万日元");
		// Tab navigation can request another scene.
		Iscene isc=_tab.update(scene_total_runtime,touch,tx,ty);
		if(isc!=null){
			_changeScene=isc;
		}//if

		// Checked after the tab, so a purchase of items 1 to 5 overrides any tab choice.
		if(_ret) _changeScene=new Scene01Game();
	}
}
