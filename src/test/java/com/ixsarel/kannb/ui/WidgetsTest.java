/*
 * Exercises the app's custom views on their own: pull-to-refresh, the swipe-to-reveal list and the
 * switch button. Each test makes a view the content of a bare Activity and lets layout run. It
 * then feeds the view synthetic drags through AppTestSupport.drag and checks listener calls,
 * visibility or checked state.
 */
package com.ixsarel.kannb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixsarel.social.AppTestSupport.drag;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsarel.kannb.ui.button.SwitchButton;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the views need no app set-up
public class WidgetsTest {
	/**
	 * JUnit makes a new instance per test, so every test gets a fresh, resumed Activity to host
	 * its view.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private void show(View view) {
		activity.setContentView(view);
		// Idling the main looper runs the pending layout pass, so the view has a size before it is
		// dragged or measured.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownAndUpCallTheListenerAndCompleteHidesTheHeader() {
		PullToRefreshListView ptr = new PullToRefreshListView(activity, Robolectric.buildAttributeSet().build());
		ptr.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		List<String> calls = new ArrayList<String>();
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> v) { calls.add("down"); }
			public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> v) { calls.add("up"); }
		});
		show(ptr);
		TextView headerText = (TextView) ptr.findViewById(R.id.pull_to_refresh_text);

		// A 280 px downward drag from near the top. The header then shows the refreshing label
		// until onRefreshComplete hides it.
		drag(ptr, 100, 20, 100, 300);
		assertEquals("[down]", calls.toString());
		assertTrue(headerText.isShown());
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), headerText.getText().toString());
		ptr.onRefreshComplete();
		assertFalse(headerText.isShown());

		// An upward drag of the same 280 px fires the pull-up callback.
		drag(ptr, 100, 300, 100, 20);
		assertEquals("[down, up]", calls.toString());
		ptr.onRefreshComplete();
		drag(ptr, 100, 300, 100, 20);
		ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ptr.onRefreshComplete();
		drag(ptr, 100, 20, 100, 300);
		// Three calls in all: the two later drags together added one more "up" and no "down", with
		// the mode switched to PULL_FROM_END between them.
		assertEquals("[down, up, up]", calls.toString());
	}

	@Test
	public void swipedRowShowsItsDeleteAreaAndHideRightViewsClosesIt() {
		final SwipeListView list = new SwipeListView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.right_width, "80px").build());
		list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] { "a", "b" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(activity);
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				row.addView(new RelativeLayout(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				RelativeLayout right = new RelativeLayout(activity);
				right.setId(R.id.item_right);
				row.addView(right, new LinearLayout.LayoutParams(list.getRightViewWidth(), 50));
				return row;
			}
		});
		show(list);
		View deleteArea = list.getChildAt(0).findViewById(R.id.item_right);
		// Before any swipe, the right area lies outside the visible screen, so it has no visible
		// rectangle.
		assertFalse(deleteArea.getGlobalVisibleRect(new Rect()));

		// A 200 px leftward drag along the first row, whose height is 50, reveals the right area
		// at exactly its 80 px width.
		drag(list, 300, 25, 100, 25);
		Rect shown = new Rect();
		assertTrue(deleteArea.getGlobalVisibleRect(shown));
		assertEquals(80, shown.width());

		list.hideRightViews();
		assertFalse(deleteArea.getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void switchDragEndsInTheStateItWasDraggedTo() {
		SwitchButton button = new SwitchButton(activity);
		show(button);
		// Checked rests at the left end (maxPosition), unchecked at the right end.
		drag(button, 65, 30, 5, 30);
		// 200 ms of main-looper time lets any delayed work from the drag run before the state is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(button.isChecked());

		drag(button, 15, 30, 75, 30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(button.isChecked());
	}

	@Test
	public void aSwitchMarkedCheckedInItsLayoutStartsChecked() {
		// android:checked in the attribute set alone decides the starting state, with no layout
		// pass or touch.
		SwitchButton button = new SwitchButton(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
		assertTrue(button.isChecked());
	}
}
