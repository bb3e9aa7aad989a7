/*
 * Base for touch scenes: pausing also saves the chickens through Common.save, after the inherited
 * pause handling.
 */
package jp.brironor.scene;

import lib.system.view.Iscene;

import tw.talrolor.youkei.Common;

/**
 * タッチを受けるシーンの基本。止まる時に鸡を保存する。
 */
public abstract class _BaseScene
	extends		Iscene
{
	public _BaseScene()
	{
		super( true );
	}

	@Override
	public void scene_pause()
	{
		super.scene_pause();
		Common.save();
	}
}
