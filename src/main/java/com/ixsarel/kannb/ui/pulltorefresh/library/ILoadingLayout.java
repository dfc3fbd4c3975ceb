/*
 * Exposes the single call callers use to set a loading layout's secondary line.
 */
package com.ixsarel.kannb.ui.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
}
