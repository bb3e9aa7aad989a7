/*
 * Shows the help picture full screen and returns to the farm on the first frame with no touch
 * after any frame with a touch. The scene therefore changes when the finger lifts, not when it
 * lands.
 */
package jp.brironor.scene;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;

/**
 * ヘルプ。タップで養鶏場へ戻る。
 */
public class Scene06Help
	extends		_BaseScene
{
	private	E2dCharcter	_page = null;
	private	boolean		_down = false;

	@Override
	public void scene_boot( FunctionalView funcView , RenderHelper screen )
	{
		_page = new E2dCharcter( screen , false );
		_page.path( "help.png" ).x( 0 ).y( 0 ).zorder( 100 );
	}

	@Override
	public void destroy()
	{
		Util.remove( _page );
	}

	@Override
	public void scene_update( FunctionalView funcView , RenderHelper screen , long now )
	{
		// 指が離れたらタップ
		if( 0 != touch )
		{
			_down = true;
		}
		else
		if( _down )
		{
			_changeScene = new Scene01Game();
		}
	}
}
