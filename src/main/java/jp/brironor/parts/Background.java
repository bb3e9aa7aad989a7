/*
 * Shows two full-screen alpha sprites at the origin: a fixed sky image at z-order 10000 and a
 * backdrop chosen by the scene index at 9999. Textures are created together with their sprites,
 * and destroy releases both of them.
 */
package jp.brironor.parts;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.entry.Util;

public class Background {
	private E2dCharcter _back01 = null;
	private E2dCharcter _back02 = null;

	private String	_sky = null;
	private String	_file = null;
	
	public Background( RenderHelper screen , int scene )
	{
		//ファイル名作成
		String[]	listBACK =
		{
			"bg_1.png",
			"bg_2.png",
			"bg_3.png",
			"bg_4.png",
			"bg_70black.png",
			
			"bg_shop.png",
			
			"bg_top2@2x.png",
			"bg_top3@2x.png",
			"bg_top@2x.png",
			"bg_zukan1.png",
			"bg_zukan2.png",
			"food_bg_foodf.png",
			"list.txt",
			"shuka_bg.png"
		};

		// Only indexes below 14, the table length, build anything; otherwise all four fields stay
		// null. Scene01Game passes 0 to 3, so 2 selects back/bg_3.png.
		if (scene<listBACK.length)
		{
			_sky = "back/"+"bg_sora1.png";
			TextureManager.instance()
					.createTexture(_sky);
		    _back01 = new E2dCharcter(
		    				screen,
		    				true);	//アルファ
		    _back01.path(_sky)
				 .x(0).y(0)
				 .zorder(10000);
			
			_file = "back/"+listBACK[scene];
			TextureManager.instance()
					.createTexture(_file);
		    _back02 = new E2dCharcter(
		    				screen,
		    				true);	//アルファ
		    _back02.path(_file)
				 .x(0).y(0)
				 .zorder(9999);
		}
	}

	/**
	 * Removes both sprites first, then deletes the two textures named at construction.
	 */
	public void destroy()
	{
		Util.remove(_back02);
		
		Util.remove(_back01);
		
		TextureManager.instance()
				.deleteTexture(_sky);
		TextureManager.instance()
				.deleteTexture(_file);
	}
}
