/*
 * Builds the bottom tab bar with one button per entry of TABS, lighting the button whose number
 * equals the scene number passed in, and turns a tap on any other tab into that tab's scene. The
 * owning scene creates it at boot, calls update each frame and destroy on exit.
 */
package jp.brironor.parts;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03Shop;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;
import lib.system.view.Iscene;

import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;

/**
 * 画面下のタブ。1:養鶏場 3:お店。今のシーンのタブが点く。
 */
public class BarTab {
	private static final int[] TABS = { 1, 3 };
	private final int _current;
	private final E2dButton[] _button = new E2dButton[TABS.length];

	public BarTab( RenderHelper screen , int current )
	{
		_current = current;
		for( int i=0;i<TABS.length;i++ )
		{
			String on = ( TABS[i] == current ) ? "_on" : "";
			// Buttons sit 320 px apart from x 160, so tab 1 is at 160 and tab 3 at 480.
			_button[i] = new E2dButton( screen , "btn_tab" + TABS[i] + on + ".png" , true , 160 + i * 320 , 915 , 900 , 1.0f );
		}
	}

	public void destroy()
	{
		Util.remove( _button );
	}

	/**
	 * 今のシーン以外のタブがタップされたら、そのシーンを返す
	 */
	public Iscene update( long now , int touch , int tx , int ty )
	{
		Iscene next = null;
		for( int i=0;i<TABS.length;i++ )
		{
			E2dButton b = _button[i];
			b.update( now , touch , tx , ty );
			if( b.chkTap() )
			{
				b.resetTap( 1 );
				// A tap on the lit tab is consumed but ignored, and if two other tabs fire in one
				// frame the first one wins.
				if( TABS[i] != _current && null == next )
				{
					Sound.instance().play( R.raw.se_btn , false );
					next = ( 1 == TABS[i] ) ? new Scene01Game() : new Scene03Shop();
				}
			}
		}
		return next;
	}
}
