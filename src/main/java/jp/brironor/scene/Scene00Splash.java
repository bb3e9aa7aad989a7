/*
 * Splash scene that shows one opaque image while counting update frames. After at least 100
 * frames, and once the texture manager reports ready, it creates the global data. On a later ready
 * frame it chooses the next scene: help on first launch, otherwise the game. _step runs from 0 to
 * 100 while counting, is 101 once globals exist, and 102 is final.
 */
package jp.brironor.scene;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.view.Iscene;

import tw.talrolor.youkei.Global;
import tw.talrolor.youkei._PlayerData;

public class Scene00Splash
	extends			Iscene
{
	private	final	String		tex = "back/splash.png";
	private			int			_step = 0;
	private			E2dCharcter	_back = null;

	public Scene00Splash()
	{
		super( false );
	}
	
	//読み込み時に呼ばれる
	@Override
	public void scene_boot( FunctionalView funcView , RenderHelper screen )
	{
		//テクスチャを作る
		TextureManager.instance()
					  .createTexture(tex);

		//背景を作る
	    _back = new E2dCharcter(
	    				screen,
	    				false);	//アルファ無効
	    _back.path(tex)
			 	.x(0).y(0)
			 	.zorder( 5 )
			 	.visible( true );
	}
	
	//消去時に呼ばれる
	@Override
	public void destroy()
	{
		Util.remove(_back);
		
		TextureManager.instance()
					  .deleteTexture(tex);
	}
	
	@Override
	public void scene_update( FunctionalView funcView , RenderHelper screen , long scene_total_runtime )
	{
		// Counting stops at 100, so 101 and 102, once set, are never changed by this line.
		if( 100 > _step )
		{
			_step++;
		}
		
		if( TextureManager.instance().chkTexSafe() )
		{
			if( 100 == _step )
			{
				// Advanced before Global.create so creation runs only once, even though this
				// method runs every frame.
				_step = 101;
				
				//グローバル関連の生成
				Global.create();

			}
			else
			if( 101 == _step )
			{
				if( TextureManager.instance().chkTexSafe() )
				{
					// No branch matches 102, so _changeScene is assigned only once.
					_step = 102;
					
					//次シーン作成
					if( _PlayerData.instance()._firstOpen )
					{
						// Cleared before leaving, so the next splash in this process goes to the
						// game instead of help.
						_PlayerData.instance()._firstOpen = false;
						_changeScene = new Scene06Help();
					}
					else
					{
						_changeScene = new Scene01Game();
					}
				}
			}
		}
	}
}
