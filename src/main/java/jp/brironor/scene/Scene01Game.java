/*
 * Main play scene. Boot starts the main BGM and stops the others, then builds the background,
 * bars, items, three drop-food slots and one graphic per character slot. Each update runs the
 * popup, drop food, droppings, items, header and food bar, then characters, selection, tab and
 * help in that order. A shared flag marks the touch as consumed, so later parts receive touch 0.
 * Resume reloads saved state, turns held items into characters and starts a baby check; pause
 * saves that state.
 */
package jp.brironor.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.game.BarFood;
import jp.pritelor.game.BarHeader;
import jp.pritelor.game.BarStoryStepButton;
import jp.pritelor.game.DropFood;
import jp.pritelor.game.InfoPopup;
import jp.pritelor.game.ItemDaifun;
import jp.pritelor.game.ItemKankisen;
import jp.pritelor.game.ShitYogore;
import jp.pritelor.game.UsiGraphic;
import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatatime;
import jp.pritelor.script.ScriptManager;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.youkei.Common;
import tw.talrolor.youkei.R;
import tw.talrolor.youkei.Sound;
import tw.talrolor.youkei._DEFINE;
import tw.talrolor.youkei._PlayerData;
import tw.talrolor.youkei.__Game;

public class Scene01Game
	extends		_BaseScene
{
	private	Background			_back		= null;
	private	BarFood				_food		= null;
	private	BarHeader			_header		= null;
	private	BarTab				_tab		= null;
	private BarStoryStepButton	_button		= null;
	private	ShitYogore			_shit		= null;
	private	InfoPopup			_popup		= null;
	private	ItemKankisen		_kankisen	= null;
	private ItemDaifun			_daifun		= null;
	private DropFood[]			_dropFood	= null;
	private UsiGraphic[]		_usiGraphic	= null;
	private E2dButton			_help		= null;

	/**
	 * A food-bar pick is queued here and moved into _toolFlg only while no tool is active.
	 */
	private	int					_selectTool  = 0;
	private int					_toolFlg     = 0;
	private int					_foodSelect  = 0;
	private int					_currentUsiIndex        = 0;
	/**
	 * Index of the character under a held touch, or -1 for none; the popup opens when the touch is
	 * released.
	 */
	private int					_selectUsi   = -1;
	/**
	 * Small state machine: 1 means check for babies (set on resume), 2 means show the dialog, 3
	 * means the user chose the shop, and -1 means done.
	 */
	private	int					_firstOpen   = 0;
	/**
	 * Last seen popup open state, so view 1 is toggled only when that state changes.
	 */
	private	boolean				_lastOpen    = false;
	
	private	void openChkDialog()
	{
		//ダイアログを開く
		Context context = UtilWithConext.staticContext();
		// The dialog is built only when the static context is an Activity, and its construction is
		// passed to __Game.callHandler.
		if( context instanceof Activity )
		{
    		//開く
			__Game.callHandler( new Runnable(){
				public void run() {
					//確認ダイヤログ
	    			AlertDialog.Builder builder = new AlertDialog.Builder( context );
	    			builder.setTitle( null );
	    			builder.setCancelable( false );
	    			builder.setMessage( _DEFINE.MES1 );
					builder.setPositiveButton("移动",
							new DialogInterface.OnClickListener() {
								// The listener only records the choice; the next scene_update sees
								// 3 and switches to the shop.
								public void onClick(DialogInterface dialog, int id) {
									//お店へ移動
									_firstOpen = 3;
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
	    			builder.show();
	    		}
	    	});
		}
	}

	//読み込み時に呼ばれる
	@Override
	public void scene_boot( FunctionalView funcView , RenderHelper screen )
	{
		//BGMを鳴らす
		Sound.instance().play( R.raw.bgm_main , true );
		
		//その他ＢＧＭを終了
		Sound.instance().stop( R.raw.bgm_farm );
		Sound.instance().stop( R.raw.bgm_shop );
		Sound.instance().stop( R.raw.bgm_syukka );
		Sound.instance().stop( R.raw.bgm_zukan );

		//背景の表示
		int	stage = ( _PlayerData.instance()._item[10]!=0 ? 1 : 0 );
			stage = ( _PlayerData.instance()._item[11]!=0 ? 2 : stage );
			stage = ( _PlayerData.instance()._item[12]!=0 ? 3 : stage );

		_back = new Background( screen , stage );
			
		//食物バーを作る
		_food = new BarFood( screen );
						
		//ヘッダーを作る
		_header = new BarHeader( screen );
		
		//タブを作る
		_tab = new BarTab( screen , 1 );
		
		//おはなしボタンを作る
		_button = new BarStoryStepButton( screen );
		
		//うんちを作る
		_shit = new ShitYogore( screen );
		
		//ポップアップの情報
		_popup = new InfoPopup( screen );
		
		//アイテムを作る
		_kankisen = new ItemKankisen( screen );
		_daifun = new ItemDaifun( screen );
		
		//ドロップ食材を作る
		_dropFood = new DropFood[3];
		for( int i=0;i<_dropFood.length;i++ )
		{
			_dropFood[i] = new DropFood( screen );
		}
	
		//キャラの描画部品を作る
		int maxChara = Common.usi().length;
		// Indexed the same as Common.usi(), which scene_update relies on when pairing usi[i] with
		// _usiGraphic[i].
		_usiGraphic = new UsiGraphic[ maxChara ];
		for( int i=0;i<maxChara;i++ )
		{
			_usiGraphic[i] = new UsiGraphic( screen );
		}
		
		//ヘルプボタン
		_help = new E2dButton( screen , "btn_help.png" , true , 600 , 90 , 1000 , 1.0f );
	}

	//消去時に呼ばれる
	@Override
	public void destroy()
	{
		//描画部品を消す
		Util.remove( _help );
		
		//消す＆null処理
		if( _back      != null ){ _back.destroy();      _back      = null; }
		if( _food      != null ){ _food.destroy();      _food      = null; }
		if( _header    != null ){ _header.destroy();    _header    = null; }
		if( _tab       != null ){ _tab.destroy();       _tab       = null; }
		if( _button    != null ){ _button.destroy();    _button    = null; }
		if( _shit      != null ){ _shit.destroy();      _shit      = null; }
		if( _popup     != null ){ _popup.destroy();     _popup     = null; }
		if( _kankisen  != null ){ _kankisen.destroy();  _kankisen  = null; }
		if( _daifun    != null ){ _daifun.destroy();    _daifun    = null; }
		if( _dropFood  != null ){ for( DropFood d : _dropFood    ){ d.destroy(); } }
		if( _usiGraphic!= null ){ for( UsiGraphic d : _usiGraphic){ d.destroy(); } }
	}
	
	@Override
	public void scene_update( FunctionalView funcView , RenderHelper rh , long now )
	{
		//時間更新
		long realTime = System.currentTimeMillis();

		//更新
		boolean flg = false;
		
		//ポップアップの更新
		int	r = _popup.update( realTime , now , touch , tx , ty );
		// Popup results: 1 opens shipping for the current character, 2 closes the popup, and 3
		// opens the shop.
		if( 1 == r )
		{
			_changeScene = new Scene04Syukka( _currentUsiIndex );
		}
		if( 2 == r )
		{
			_popup.close();
		}
		if( 3 == r )
		{
			//お店を開く
			_changeScene = new Scene03Shop();
		}
		
		//開いている間は他の処理をキャンセルする
		if( _popup.isOpen() ){ flg = true; }
		
		//開閉状態を見て追加
		boolean open = _popup.isOpen();
		if( _lastOpen != open )
		{
			//保存
			_lastOpen = open;
			
			if( _lastOpen )
			{
				__Game.viewVisible(1,View.VISIBLE,false,false);
			}
			else
			{
				__Game.viewVisible(1,View.INVISIBLE,false,false);
			}
		}
		
		//ドロップアイテム
		for( DropFood d : _dropFood ){ flg |= d.update( now , flg?0:touch , tx , ty ); }

		//フン
		flg |= _shit.update( now , flg?0:touch , tx , ty );
		
		//アイテム更新
		_kankisen.update( realTime , now );
		_daifun.update( now , _shit );
		
		//ヘッダーの更新
		_header.update( now );
		
		//食物バーの更新
		_food.updateLook();
		// A nonzero result is the chosen food, and it queues the placement tool.
		int foodResult = _food.update( now , flg?0:touch , tx , ty );
		if( 0 != foodResult )
		{
			_selectTool = 1;
			_foodSelect = foodResult;
		}

		//ツールの処理
		if( _selectTool != _toolFlg )
		{
			// A pick made while a tool is active waits in _selectTool until _toolFlg returns to 0.
			if( 0 == _toolFlg )
			{
				_toolFlg = _selectTool;
				_selectTool = 0;
			}
		}
		
		//ツール=餌配置
		if( 1 == _toolFlg )
		{
			// The food goes into the first slot that is not live. If all three are live, nothing
			// is placed, and the tool is still reset.
			for( DropFood d : _dropFood )
			{
				if( false == d.live() )
				{
					d.appendFood( now , _foodSelect );
					break;
				}
			}
			_toolFlg = 0;
		}
		
		UsiHero[] usi = Common.usi();

		//動物の処理
		for( int i=0;i<usi.length;i++ )
		{
			UsiHero h = usi[i];
			if( null != h )
			{
				//更新
				h.update( ScriptManager._chara , _usiGraphic[i] , realTime , now );
				
				//お腹などをアップデートさせる
				UsiParam up = h.usiparam();
				// Hunger, droppings, sickness, growth and food search run only for characters with
				// a nonzero _babyID.
				if( 0 != up._babyID )
				{
					//赤ちゃんのデータを取得
					ScriptDatachara.DATA babychara = ScriptManager._chara.search( h.usiparam()._growthID );

					//食材とのリンクアップデート
					h.updateLinkFood( ScriptManager._chara , ScriptManager._eat , ScriptManager._status_up , now );
					
					//時間データを取得
					ScriptDatatime.DATA to = ScriptManager._time.search( "hungry" );
					h.updateOnaka( to , realTime , now );

					//unchi_timeを取得
					to = ScriptManager._time.search( "unchi" );
					h.updateShit( to , babychara , realTime , _shit , i );
					
					//byouki_timeを取得
					to = ScriptManager._time.search( "byouki" );
					// The last argument is true while the player timer is positive.
					h.updateByouki( to , babychara , realTime , _shit , i , now , 0L<_PlayerData.instance()._ptimer );

					//成長のアップデート
					h.updateGrowth( ScriptManager._chara , realTime , _PlayerData.instance()._friend );
					
					//落ちてる食材データを取得させる
					h.foodSearch( now , _dropFood );
				}
			}
		}
		
		//ヒット箇所
		if( !_popup.isOpen() )
		{
			//選択のヒットを取る
			int index = -1;
			for( int i=0;i<usi.length;i++ )
			{
				UsiHero h = usi[i];
				if( null != h )
				{
					UsiParam up = h.usiparam();
					// Hit tests run only on an unconsumed touch, and the first character found
					// near the touch point wins.
					if( ( 0 != up._babyID ) && !flg && 0!=touch )
					{
						if( h.near( tx , ty ) )
						{
							index = i;
							break;
						}
					}
				}
			}

			//選択処理のより出す
			if( 0 != touch )
			{
				// While the touch is held the selection follows the touch point. On release, the
				// last value opens the popup. For example, pressing on character 2 sets 2; on the
				// next frame with touch 0 the popup opens for 2 and the selection resets to -1.
				_selectUsi = index;
			}
			else
			{
				int	s = _selectUsi;
				//リセット
				_selectUsi = -1;
				
				if( -1 != s )
				{
					UsiHero h = usi[s];
					if( null != h )
					{
						_currentUsiIndex = s;

						//対象の鳥のデータを渡し、開く
						_popup.open( usi[s] , realTime );
					}
				}
			}
		}
		
		//タブの更新
		Iscene d = _tab.update( now , flg?0:touch , tx , ty );
		if( null != d )
		{
			//シーンの変更
			_changeScene = d;
		}

		//ヘルプノタン
		_help.update( now , touch , tx , ty );
		if( _help.chkTap() )
		{
			_help.resetTap( 1 );
			
			//ヘルプへ行く
			_changeScene = new Scene06Help();
		}
		
		// Counts characters whose _babyID is at least 1. With none, state 2 shows the dialog on
		// this same frame; otherwise the check ends at -1.
		if( 1 == _firstOpen )
		{
			int maxBaby = 0;
			UsiHero[]	a = Common.usi();
			for( UsiHero u : a )
			{
				maxBaby += 1<=u.usiparam()._babyID?1:0;
			}
			
			//いたらない
			_firstOpen = (0==maxBaby) ? 2 : -1;
		}
		
		//ダイアログ
		if( 2 == _firstOpen )
		{
			//キャンセル
			_firstOpen = -1;
			
			//ダイアログ
			openChkDialog();
		}
		
		if( 3 == _firstOpen )
		{
			_firstOpen = -1;
			
			//お店を開く
			_changeScene = new Scene03Shop();
		}
	}

	//再開時」に、ゲーム時だけ呼ばれる
	@Override
	public void scene_resume()
	{
		super.scene_resume();

		// Reapplies view 1 visibility from the last popup state when the scene resumes.
		if( _lastOpen )
		{
			__Game.viewVisible(1,View.VISIBLE,false,false);
		}
		else
		{
			__Game.viewVisible(1,View.INVISIBLE,false,false);
		}
		
		//読み込み処理
		for( int i=0;i<_dropFood.length;i++ )
		{
			// Slot indexes match the save(i) calls in scene_pause, so each slot reloads its own
			// data.
			_dropFood[i].load( i );
		}
		_shit.load();

		//所持アイテムをキャラに反映
		itemAdaptation();
		
		//ベビーの有無を確認させる
		_firstOpen = 1;
	}
	
	@Override
	public void scene_pause()
	{
		super.scene_pause();
		
		//ドロップアイテムと糞の状態を保存
		for( int i=0;i<_dropFood.length;i++ )
		{
			_dropFood[i].save( i );
		}
		_shit.save();
		
		//プレイヤーデータの保存
		_PlayerData.instance().save();
	}
	
	/**
	 * For each item type 1 to 5, the held count is zeroed and every unit becomes a new character
	 * of that type in the first slot with _babyID at most 0. Units that find no free slot are not
	 * kept. For example, item[2]=2 with slots 0 and 1 empty fills both slots with type 2.
	 */
	private void itemAdaptation()
	{
		long realTime = System.currentTimeMillis();
		
		//現在の状態を出す
		_PlayerData playerData = _PlayerData.instance();
		
		//アイテムがあるものだけ
		for( int i=1;i<=5;i++ )
		{
			int	 max = playerData._item[i];
			
			playerData._item[i] = 0;
			
			while( 0<max )
			{
				//あったら
				max -= 1;
				
				for( UsiHero u : Common.usi() )
				{
					//baby0で自由な場所をボードから探して生成
					UsiParam up = u.usiparam();
					if( 0 >= up._babyID )
					{
						//のこりを生成
						u.setNewHero( ScriptManager._baby , ScriptManager._chara , i , realTime );
						break;
					}
				}
			}
		}
	}
}
