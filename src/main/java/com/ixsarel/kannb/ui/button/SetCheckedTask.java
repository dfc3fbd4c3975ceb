/*
 * Deferred setChecked call that SwitchButton posts when its thumb animation reaches either end.
 */
package com.ixsarel.kannb.ui.button;

class SetCheckedTask implements Runnable {
	final SwitchButton button;
	private final boolean checked;

	SetCheckedTask(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}
}
