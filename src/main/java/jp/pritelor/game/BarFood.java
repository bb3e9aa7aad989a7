/*
 * Builds one food button per row of the eat table, in ascending id order, and reports each frame
 * which food was tapped.
 */
package jp.pritelor.game;

import jp.pritelor.script.ScriptManager;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;

/**
 * 饲料のボタンを並べたバー
 */
public class BarFood{
	private E2dButton[]	_button=null;
	private int[]		_id=null;
	
	public BarFood(RenderHelper h){
		int cnt=ScriptManager._eat.size();
		_button=new E2dButton[cnt];
		_id=new int[cnt];
		for(int i=0;i<cnt;i++){
			_id[i]=ScriptManager._eat.get(i).id;
			_button[i]=new E2dButton(h,"img_store_0"+_id[i]+"_02.png",true,0,0,900,0.3f);
		}
	}
	
	public void destroy(){
		Util.remove(_button);
	}
	
	/**
	 * ボタンをバーに等間隔で並べる
	 */
	public void updateLook(){
		for(int i=0;i<_button.length;i++){
			// Centres each button in one of n equal slices of a 640 px bar: with four buttons, x
			// is 80, 240, 400 and 560.
			_button[i].baseX(640*(2*i+1)/(2*_button.length)).baseY(800);
		}
	}
	
	/**
	 * タップされた饲料ID、なければ0
	 */
	public int update(long now,int touch,int tx,int ty){
		int res=0;
		for(int i=0;i<_button.length;i++){
			E2dButton b=_button[i];
			b.update(now,touch,tx,ty);
			if(b.chkTap()){
				b.resetTap(1);
				// If several buttons fire in one frame, the last one in row order wins.
				res=_id[i];
				Sound.instance().play(R.raw.se_btn_food,false);
			}
		}
		return res;
	}
}
