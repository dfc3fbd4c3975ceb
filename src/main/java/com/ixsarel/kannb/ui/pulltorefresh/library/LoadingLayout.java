/*
 * Inflates one header view and switches its main label and progress indicator between the pull,
 * release and refreshing states. PullToRefreshBase drives these states through show() and
 * refreshing(). The fromEnd flag picks the bottom-pull string set. The view starts GONE, and its
 * owner hides it again after each refresh.
 */
package com.ixsarel.kannb.ui.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsarel.social.R;

/** The header (or footer) that tells the state of a pull: pull, release, refreshing. */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final TextView text;
	private final TextView subText;
	private final View progress;
	private final int pullLabel;
	private final int releaseLabel;
	private final int refreshingLabel;

	LoadingLayout(Context context, boolean fromEnd) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
		text = (TextView) findViewById(R.id.pull_to_refresh_text);
		subText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		progress = findViewById(R.id.pull_to_refresh_progress);
		pullLabel = fromEnd ? R.string.pull_to_refresh_from_bottom_pull_label : R.string.pull_to_refresh_pull_label;
		releaseLabel = fromEnd ? R.string.pull_to_refresh_from_bottom_release_label : R.string.pull_to_refresh_release_label;
		refreshingLabel = fromEnd ? R.string.pull_to_refresh_from_bottom_refreshing_label : R.string.pull_to_refresh_refreshing_label;
		setVisibility(GONE);
	}

	void show(boolean release) {
		setVisibility(VISIBLE);
		// Progress shows only while refreshing, so a new pull hides it even if an earlier refresh
		// left it visible.
		progress.setVisibility(GONE);
		text.setText(release ? releaseLabel : pullLabel);
	}

	void refreshing() {
		setVisibility(VISIBLE);
		progress.setVisibility(VISIBLE);
		text.setText(refreshingLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subText.setText(label);
		// An empty or null label collapses the line instead of leaving a blank gap.
		subText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}
}
