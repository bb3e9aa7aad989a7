/*
 * Shows a modal info panel for one UsiHero. open() fills the panel's texts, hunger icons, liked
 * and disliked food icons and treatment button from the hero's UsiParam and the script tables. The
 * caller then drives update() each frame. open() and close() only flip _popup, and update()
 * applies visibility when that flag changes and returns a code for the tapped button. Tapping the
 * treatment button runs kusuri(), which spends a medicine or vaccine item and refreshes the
 * button; with none left it opens a purchase AlertDialog on the UI thread whose buy answer sets
 * _toShop, reported by the next update() as 3.
 */
package jp.pritelor.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import jp.pritelor.script.ScriptDatababy;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptManager;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;
import tw.talrolor.youkei._PlayerData;
import tw.talrolor.youkei.__Game;

/**
 * 沐牛の情報表示
 */

public class InfoPopup {
	/**
	 * Requested open state; _lastPopup holds the state last applied to the sprites, so update()
	 * touches visibility only when the two differ.
	 */
	private boolean			_popup=false;
	private boolean			_lastPopup=false;
	private E2dCharcter		_black=null;
	private ScreenParts		_screen=null;
	private E2dCharcter[]	_onakaIcons=null;
	private E2dCharcter		_like=null;
	private E2dCharcter		_dislike=null;
	/**
	 * Hero shown by the last open(); kusuri() reads its parameters and destroy() clears it.
	 */
	private UsiHero			_current=null;
	/**
	 * True while a purchase dialog is pending, so repeated taps do not stack dialogs; either
	 * dialog button clears it.
	 */
	private boolean			_openDialog=false;
	/**
	 * Set by the dialog's buy button and consumed once by update(), which then returns 3.
	 */
	private boolean			_toShop=false;
	
	/**
	 * コンストラクタ
	 */
	
	public InfoPopup(RenderHelper screen){
		// The panel layout comes from the CSV and stays hidden until update() sees _popup become
		// true.
		_screen=new ScreenParts(screen,"scene/infopopup.csv",500,90,295,null);
		_screen.visible(false);
		
		_like=new E2dCharcter(screen,false);
		_like.alpha(255).zorder(480);
		_dislike=new E2dCharcter(screen,false);
		_dislike.alpha(255).zorder(480);
		
		// Full-screen translucent backdrop at zorder 501, above the like and dislike icons at 480.
		_black=new E2dCharcter(screen,false);
		_black.path("black.png");
		_black.x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH());
		_black.alpha(160).zorder(501).visible(false);
		
		// Five hunger slots; open() gives each the full or empty image from up._onaka.
		_onakaIcons=new E2dCharcter[5];
		for(int i=0;i<_onakaIcons.length;i++){
			_onakaIcons[i]=new E2dCharcter(screen,true);
		}
	}
	
	/**
	 * ダイアログを表示
	 */
	
	public void openHavntDialog(int type){
		// Prevents a second dialog while one is already shown.
		if(!_openDialog){
			_openDialog=true;
			String name="";
			// Type 1 asks about medicine (item 9) and type 2 about vaccine (item 8); any other
			// type leaves the message empty.
			if(1==type){
				name="没有注射药品。需要在商店里购买药吗？";
			}
			if(2==type){
				name="没有注射药品。需要在商店里购买疫苗注射吗？";
			}
			final String mes=name;
			final Context context=UtilWithConext.staticContext();
			if(context instanceof Activity){
				__Game.callHandler(new Runnable(){		//ダイアログ表示はUIスレッドから操作が必要
					@Override
					public void run() {
						AlertDialog.Builder builder=new AlertDialog.Builder(context);
						builder.setTitle(null);
						builder.setCancelable(false);
						builder.setMessage(mes);
						// Buying only raises _toShop; switching to the shop is left to the caller
						// once update() returns 3.
						builder.setPositiveButton("在商店购买",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								_openDialog=false;
								_toShop=true;
							}
						});
						builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								_openDialog=false;
							}
						});
						builder.show();
					}
				});
			}
		}
	}
	
	/**
	 * 解放
	 */
	
	public void destroy(){
		Util.remove(_screen);
		Util.remove(_black);
		Util.remove(_onakaIcons);
		Util.remove(_like);
		Util.remove(_dislike);
		_current=null;
	}
	
	/**
	 * 開く
	 */
	
	public void open(UsiHero U,long realTime){
		// _current is set even when a lookup below fails and the method returns without opening
		// the panel.
		_current=U;
		UsiParam up=U.usiparam();
		if(null!=up){
			// A missing baby record, growth record or friend entry leaves the panel closed.
			ScriptDatababy.DATA  babyData=ScriptManager._baby.search(up._babyID);		if(null==babyData){return;}
			ScriptDatachara.DATA chara=ScriptManager._chara.search(up._growthID);		if(null==chara){return;}
			_PlayerData.zukanUsis z=_PlayerData.instance()._friend[up._growthID];		if(null==z){return;}
			_popup=true;
			
			//----------------
			
			MessagePacket	msg;
			E2dCharcter		icon;
			E2dCharcter		parts;
			
			msg=_screen.getMessage("A");
			msg.setFont(new MessageFont(Color.WHITE,30,Typeface.DEFAULT_BOLD,Paint.Align.LEFT));
			// Growth 0 shows the baby-table name with the first popup sound; any other growth
			// shows the chara-table name with the second.
			if(0==up._growth){
				msg.setGameMes(babyData.name,0);
				Sound.instance().play(R.raw.se_popup1, false);
			}
			else{
				msg.setGameMes(chara.name,0);
				Sound.instance().play(R.raw.se_popup2, false);
			}
			
			msg=_screen.getMessage("B");
			msg.setFont(new MessageFont(Color.WHITE,20,Typeface.DEFAULT_BOLD,Paint.Align.LEFT));
			msg.setRule(new MessageRule(9999,200,0.95f,1.0f));
			msg.setGameMes(chara.hint,0);
		
			//表示上限は99時間
			long ms=realTime-up._liveTime;
			if(356400000L<ms){ms=356400000L;}
			// Converts to whole minutes, then splits into hours and minutes: 5,430,000 ms gives 90
			// minutes, so h=1, m=30, shown as "01小时30分".
			ms/=60*1000;
			int h=(int)(ms/60);
			int m=(int)(ms%60);
			String hour_s=(h<10)?("0"+h):(""+h);
			String min_s=(m<10)?("0"+m):(""+m);
			String out=hour_s+"小时"+min_s+"分";
			
			msg=_screen.getMessage("C");
			msg.setFont(new MessageFont(Color.WHITE,20,Typeface.DEFAULT_BOLD,Paint.Align.RIGHT));
			msg.setGameMes(out,0);

			msg=_screen.getMessage("D");
			msg.setFont(new MessageFont(Color.WHITE,20,Typeface.DEFAULT_BOLD,Paint.Align.RIGHT));
			// Weight from _param1 to one decimal place, e.g. 12.34 is shown as "12.3Kg".
			msg.setGameMes(String.format("%.1f",up._param1)+"Kg",0);		
			
			parts=_screen.getChar("baby1.png");
			// The hero's side image replaces the layout's placeholder when that part exists.
			if(null!=parts){parts.path(U.getSideImg());}
			
			//-----------------
			
			parts=_screen.getChar("icon_manpuku3.png");
			// The layout's empty-hunger image only supplies position and size; the five
			// _onakaIcons are drawn in its place.
			parts.visible(false);
			int onaka=up._onaka;
			for(int i=0;i<_onakaIcons.length;i++){
				icon=_onakaIcons[i];
				// onaka counts down per slot, so with onaka 3, slots 0 to 2 are full and 3 to 4
				// empty; each slot sits w-2 px right of the last, overlapping by 2 px.
				if(1<=onaka){icon.path("icon_manpuku.png");}
				else{icon.path("icon_manpuku3.png");}
				onaka--;
				int x=parts.x()+(parts.w()-2)*i;
				int y=parts.y();
				icon.x(x).y(y).w(parts.w()).h(parts.h());
			}
			
			//-----------------
			
			parts=_screen.getChar("favbadfood_no2.png");
			// The placeholder is blanked and only its center is used to place _like.
			parts.path("");
			int cx=parts.x()+parts.w()/2;
			int cy=parts.y()+parts.h()/2;
			_like.visible(false).center(true).x(cx).y(cy).path("");
			// like<=0 means no liked food and shows the "no" image. Otherwise the food image
			// appears only once _likeOpen is set, else a question icon at a smaller scale.
			if(chara.like<=0){
				parts.visible(true);
				parts.path("favbadfood_no.png");
			}
			else{
				if(z._likeOpen){
					_like.scalex(0.2f).scaley(0.2f).visible(true);
					_like.path("img_store_0"+chara.like+"_02.png");
				}
				else{
					_like.scalex(0.07f).scaley(0.07f).visible(true);
					_like.path("icon_nazo.png");
				}
			}
			
			parts=_screen.getChar("favbadfood_no1.png");
			parts.path("");
			cx=parts.x()+parts.w()/2;
			cy=parts.y()+parts.h()/2;
			_dislike.visible(false).center(true).x(cx).y(cy).path("");
			// Same rules as the liked food, using dislike and _dislikeOpen.
			if(chara.dislike<=0){
				parts.visible(true);
				parts.path("favbadfood_no.png");
			}
			else{
				if(z._dislikeOpen){
					_dislike.scalex(0.2f).scaley(0.2f).visible(true);
					_dislike.path("img_store_0"+chara.dislike+"_02.png");
				}
				else{
					_dislike.scalex(0.07f).scaley(0.07f).visible(true);
					_dislike.path("icon_nazo.png");
				}
			}
			
            // The button is looked up by its layout name even after its image changes, and
            // update() compares the tap result against that same name.
            E2dButton   b=_screen.getButton("btn_infopopup_sumi.png");
            
            msg=_screen.getMessage("E");
			msg.setFont(new MessageFont(Color.WHITE,30,Typeface.DEFAULT_BOLD,Paint.Align.CENTER));
			// Already vaccinated shows no action and no count. Sickness step 3 or more shows
			// medicine with item 9's count. Otherwise it shows vaccine with item 8's count.
			if(up._yobo){
				b.path("btn_infopopup_sumi.png");
				msg.setGameMes("",0);
			}
			else{
				if(3<=up._byoukiStep){
					b.path("btn_infopopup_kusuri.png");
					int cnt=_PlayerData.instance()._item[9];
					msg.setGameMes(""+cnt,0);
				}
				else{
					b.path("btn_infopopup_yobou.png");
					int cnt=_PlayerData.instance()._item[8];
					msg.setGameMes(""+cnt,0);
				}
			}
		}
	}
	
	/**
	 * 更新
	 * 0:何もなし / 1:出荷 / 2:閉じる / 3:ショップへ
	 */
	
	public int update(long realTime,long now,int touch,int tx,int ty){
		
		//-----開閉更新-----
		
		if(_lastPopup!=_popup){
			_lastPopup=_popup;
			if(_popup){
				_like.visible(true);
				_dislike.visible(true);
				_black.visible(true);
				_screen.visible(true);
				for(E2dCharcter n:_onakaIcons){n.visible(true);}
			} else{
				_like.visible(false);
				_dislike.visible(false);
				_black.visible(false);
				_screen.visible(false);
				for(E2dCharcter n:_onakaIcons){n.visible(false);}
			}
		}
		
        // Results are checked in this order: sell button gives 1, close button 2, a pending shop
        // request 3. A treatment tap is handled here and still returns 0.
        String res=_screen.update(now,touch,tx,ty);
		if(res.equals("btn_syukka.png")){return 1;}
		else if(res.equals("btn_close.png")){return 2;}
		else if(_toShop){_toShop=false;return 3;}
            else if(res.equals("btn_infopopup_sumi.png")){kusuri(realTime);}
		
		//------------------
		
		return 0;
	}
	
	/**
	 * 開いてる？
	 */
	
	public boolean isOpen(){return _popup;}
	
	/**
	 * 閉じる
	 */
	
	public void close(){
		// Only the flag changes; the sprites hide on the next update().
		_popup=false;
	}
	
	/**
	 * クスリ
	 */
	
	private void kusuri(long realTime){
		if(null!=_current){
			UsiParam up=_current.usiparam();
			if(null!=up){
				// A vaccinated hero gets no treatment, but the button is still refreshed below.
				if(!up._yobo){
					if(3<=up._byoukiStep){

						//--薬--
						
						int cnt=_PlayerData.instance()._item[9];
						// With no medicine left, the player is offered a purchase instead.
						if(cnt<=0){
							openHavntDialog(1);
						}
                    else{
							_PlayerData.instance()._item[9]=cnt-1;
							Sound.instance().play(R.raw.se_medicine, false);
							// Step 5 or more drops back to step 3. Step 3 or 4 is cured to step 0,
							// with _byokiTime1 restarted and _byokiTime2 cleared.
							if(5<=up._byoukiStep){
								up._byokiTime1=realTime;
								up._byoukiStep=3;
							}
							else{
								up._byokiTime1=realTime;
								up._byokiTime2=0;
								up._byoukiStep=0;
							}
						}
					}
					else{
						//注射器
						int cnt=_PlayerData.instance()._item[8];
						if(cnt<=0){
							// With no vaccine left, the purchase dialog opens instead.
							openHavntDialog(2);
						}
						else{
							_PlayerData.instance()._item[8]=cnt-1;
							Sound.instance().play(R.raw.se_medicine, false);
							// Once vaccinated, later taps on the button do nothing.
							up._yobo=true;
						}
					}
				}
				// Same refresh as in open(), so the image and count reflect the item just used.
				E2dButton   b=_screen.getButton("btn_infopopup_sumi.png");			
                MessagePacket   msg=_screen.getMessage("E");
                msg.setFont(new MessageFont(Color.WHITE,30,Typeface.DEFAULT_BOLD,Paint.Align.CENTER));
                if(up._yobo){
                	b.path("btn_infopopup_sumi.png");
                	msg.setGameMes("",0);
                }
                else{
                	if(3<=up._byoukiStep){
                		b.path("btn_infopopup_kusuri.png");
                		int cnt=_PlayerData.instance()._item[9];
						msg.setGameMes(""+cnt,0);
                	}
                	else{
                		b.path("btn_infopopup_yobou.png");
                		int cnt=_PlayerData.instance()._item[8];
						msg.setGameMes(""+cnt,0);
                	}
                }
			}
		}
	}
}
