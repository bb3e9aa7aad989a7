/*
 * Sells one chicken as soon as the scene boots. It grades the bird in the slot given to the
 * constructor and shows its picture, grade, price and a random line. It then adds the price to the
 * player's gold, pushes a copy of the record onto the shipping history and empties the slot. After
 * that the scene only animates the texts and waits for a tab tap; on pause the base class saves
 * the chickens and this class then saves gold.
 */
package jp.brironor.scene;

import android.graphics.Color;
import android.graphics.Paint;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.core.Mes;
import lib.system.entry.Util;
import lib.system.view.Iscene;

import tw.talrolor.youkei.Common;
import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;
import tw.talrolor.youkei._DEFINE;
import tw.talrolor.youkei._PlayerData;

/**
 * 出荷。鸡を体重と満腹度でS～Eに評価して売る。
 */
public class Scene04Syukka
	extends		_BaseScene
{
	private	static final String[]	RANK  = { "S" , "A" , "B" , "C" , "D" , "E" };
	private	static final int[]		PRICE = { 500 , 300 , 200 , 120 , 60 , 20 };

	private	final int		_index;
	private	Background		_back	= null;
	private	E2dCharcter		_usi	= null;
	private	Mes				_rank	= null;
	private	Mes				_price	= null;
	private	Mes				_selif	= null;
	private	BarTab			_tab	= null;

	public Scene04Syukka( int index )
	{
		_index = index;
	}

	@Override
	public void scene_boot( FunctionalView funcView , RenderHelper screen )
	{
		//BGMを鳴らす
		Sound.instance().stop( R.raw.bgm_main );
		Sound.instance().stop( R.raw.bgm_farm );
		Sound.instance().stop( R.raw.bgm_shop );
		Sound.instance().stop( R.raw.bgm_zukan );
		Sound.instance().play( R.raw.bgm_syukka , true );

		//背景 (shuka_bg.png)
		_back = new Background( screen , 13 );

		UsiHero		hero = Common.usi()[ _index ];
		UsiParam	up   = hero.usiparam();

		//評価：体重 + 満腹度×0.2 が5以上でS、一つ下がる毎に一段階下。終わった鸡はE
		int	rank = ( 3 == up._growth ) ? 5 : Math.max( 0 , 5 - (int)( up._param1 + up._onaka * 0.2f ) );

		_usi = new E2dCharcter( screen , true );
		_usi.path( hero.getSideImg() ).center( true ).x( 320 ).y( 380 ).zorder( 5000 );

		_rank = new Mes( screen , 4000 , Color.RED , 120 , Paint.Align.CENTER , 9999 , 400 , 0f );
		_rank.setPos( 320 , 560 );
		_rank.setMes( RANK[ rank ] );

		_price = new Mes( screen , 4000 , Color.BLACK , 40 , Paint.Align.CENTER , 9999 , 400 , 0f );
		_price.setPos( 320 , 660 );
		_price.setMes( PRICE[ rank ] + " 万日元" );

		String[] list = _DEFINE.LIST2;
		_selif = new Mes( screen , 4000 , Color.BLACK , 26 , Paint.Align.LEFT , 9999 , 400 , 0f );
		_selif.setPos( 60 , 740 );
		_selif.setMes( list[ (int)( Math.random() * list.length ) ] );

		// Scene number 4 matches neither tab, so no tab is lit and either tab leaves this scene.
		_tab = new BarTab( screen , 4 );

		//売る：所持金に足し、出荷記録の先頭に入れ、枠を空ける
		_PlayerData.instance()._gold += PRICE[ rank ];
		Sound.instance().play( R.raw.se_sold , false );
		UsiParam[] rireki = Common.rireki();
		// Shifts every entry one place back and drops the oldest. The copy is taken before _babyID
		// is cleared, so the history keeps the bird's kind.
		System.arraycopy( rireki , 0 , rireki , 1 , rireki.length - 1 );
		rireki[ 0 ] = up.copy();
		up._babyID = 0;
	}

	@Override
	public void destroy()
	{
		Util.remove( _usi );
		Util.remove( _rank );
		Util.remove( _price );
		Util.remove( _selif );
		if( _back != null ){ _back.destroy(); _back = null; }
		if( _tab  != null ){ _tab.destroy();  _tab  = null; }
	}

	@Override
	public void scene_update( FunctionalView funcView , RenderHelper screen , long now )
	{
		_rank.update( now );
		_price.update( now );
		_selif.update( now );

		Iscene d = _tab.update( now , touch , tx , ty );
		if( null != d )
		{
			_changeScene = d;
		}
	}

	@Override
	public void scene_pause()
	{
		super.scene_pause();
		_PlayerData.instance().save();
	}
}
