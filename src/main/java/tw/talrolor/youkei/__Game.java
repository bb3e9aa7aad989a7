/*
 * Android entry activity. It sets the static context, loads the tables and the saved game, and
 * starts sound. It then stacks the game view under an invisible view with id 1, which viewVisible
 * can show or hide from any thread.
 */
package tw.talrolor.youkei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import jp.brironor.scene.Scene00Splash;
import jp.pritelor.script.ScriptManager;

import lib.system.core.FunctionalView;
import lib.system.entry.UtilWithConext;

/**
 * 起動画面。ゲームの画面と、シーンが出し入れする View 1 を重ねる。
 */
public class __Game extends Activity {
	private static __Game _game = null;
	private FunctionalView _view = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_game = this;
		// Must come before ScriptManager.create and Common.load, which read assets and preferences
		// through this context.
		UtilWithConext.setStaticContext(this);
		ScriptManager.create();
		Common.load();
		Sound.init();

		FrameLayout layout = new FrameLayout(this);
		_view = new FunctionalView(this, new Scene00Splash());
		layout.addView(_view);
		View overlay = new View(this);
		overlay.setId(1);
		overlay.setVisibility(View.INVISIBLE);
		layout.addView(overlay);
		setContentView(layout);
	}

	/**
	 * UIスレッドで実行する
	 */
	public static void callHandler(Runnable r) {
		// Always posts, so the runnable runs later even when called on the UI thread.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void viewVisible(final int id, final int visibility, boolean animation, boolean touchable) {
		callHandler(new Runnable() {
			@Override
			public void run() {
				// Does nothing if no activity is set or no view has that id.
				View v = (null == _game) ? null : _game.findViewById(id);
				if (null != v) {
					v.setVisibility(visibility);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		_view.pause();
		Sound.instance().pause();
		// While the activity is paused, NotifyService runs; onResume stops it again.
		startService(new Intent(this, NotifyService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopService(new Intent(this, NotifyService.class));
		UtilWithConext.setStaticContext(this);
		Sound.instance().resume();
		_view.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sound.deinit();
		Global.destroy();
	}
}
