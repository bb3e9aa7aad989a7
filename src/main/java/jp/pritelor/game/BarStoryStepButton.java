/*
 * Places the story button image near the top-left corner; here it only gets created and removed,
 * with no update or tap handling.
 */
package jp.pritelor.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * おはなしボタン
 */
public class BarStoryStepButton{
	private E2dCharcter	_button=null;
	
	public BarStoryStepButton(RenderHelper h){
		_button=new E2dCharcter(h,true);
		_button.path("btn_story.png").x(10).y(60).zorder(950);
	}
	
	public void destroy(){
		Util.remove(_button);
	}
}
