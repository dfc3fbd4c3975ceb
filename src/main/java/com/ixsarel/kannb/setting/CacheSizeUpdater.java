/*
 * Runnable posted to the activity's handler to show a cache size in megabytes with two decimals;
 * for example 3.456 becomes "3.46MB".
 */
package com.ixsarel.kannb.setting;

class CacheSizeUpdater
		implements Runnable
{
	final SettingMainActivity.CacheSizeTask task;
	private final float sizeMb;

	CacheSizeUpdater(SettingMainActivity.CacheSizeTask task, float sizeMb)
	{
		this.task = task;
		this.sizeMb = sizeMb;
	}

	@Override
	public void run()
	{
		this.task.activity.cacheSizeText.setText(String.format("%.2f", new Object[] { Float.valueOf(this.sizeMb) }) + "MB");
	}
}
