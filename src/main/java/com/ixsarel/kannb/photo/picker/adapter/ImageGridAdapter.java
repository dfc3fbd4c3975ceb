/*
 * Binds picture paths to a grid of thumbnails with a toggle for each, and keeps a list of selected
 * paths capped at PhotoConfig.MAX_COUNT. getView reuses cells through ViewHolder tags, sets each
 * toggle from the selected list and loads a 200 by 200 thumbnail through ImageLoader. A
 * CheckTouchListener refuses new checks at the cap before any click happens. onClick then either
 * passes the path to an OnSelectListener or updates the selected list itself.
 */
package com.ixsarel.kannb.photo.picker.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.ixsarel.social.R;
import com.ixsarel.kannb.photo.PhotoConfig;
import com.ixsarel.kannb.photo.picker.cache.ImageLoader;
import com.ixsarel.kannb.ui.MyImageView;
import com.ixsarel.kannb.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库中图片的Adapter 
 */
public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener {

	Point imageSize = new Point(0, 0);

	private List<String> paths;
	/**
	 * This is the same list object the caller passed in and getSelected returns, so changes made
	 * here are seen by the caller.
	 */
	ArrayList<String> selected;
	Context context;
	protected LayoutInflater inflater;
	private GridView gridView;

	public ImageGridAdapter(Context context, List<String> paths,
			GridView gridView, ArrayList<String> selected) {
		this.context = context;
		this.paths = paths;
		this.selected = selected;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return paths.size();
	}

	public Object getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		String path = paths.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_child_item, null);
			holder = new ViewHolder();
			holder.image = (MyImageView) convertView
					.findViewById(R.id.child_image);
			holder.checkBox = (ToggleButton) convertView
					.findViewById(R.id.child_checkbox);
			holder.image.setOnSizeChangedListener(new ImageSizeListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Resets the recycled image to the placeholder so the previous path's picture is not
			// shown while the new one loads.
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		holder.image.setTag(path);
		holder.checkBox.setTag(path);
		holder.checkBox.setOnClickListener(this);
		holder.checkBox.setOnTouchListener(new CheckTouchListener(this));
		// The toggle state comes only from the selected list, so a recycled cell does not keep
		// another path's check.
		holder.checkBox.setChecked(selected.contains(path));

//		新建缓存显示
		ImageLoader.getInstance(context).displayThumbnail(holder.image, path,
				R.drawable.friends_sends_pictures_no, 200, 200);

		return convertView;
	}

	public static class ViewHolder {
		public MyImageView image;
		public ToggleButton checkBox;
	}

	public ArrayList<String> getSelected() {
		return selected;
	}

	private OnSelectListener listener;

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		void onItemSelected(String path);
	}

	@Override
	public void onClick(View v) {
		
		ToggleButton checkBox = (ToggleButton) v;
		boolean checked = checkBox.isChecked();
		// With a listener set, the selected list is left untouched and the listener alone handles
		// the path.
		if (null != listener) {
			listener.onItemSelected((String) v.getTag());
		} else {
			String path = (String) v.getTag();
			// Keeps the list in step with the toggle: unchecking removes the path, checking adds
			// it if absent, and the contains checks stop duplicates.
			if (!checked && selected.contains(path)) {
				selected.remove(path);
				
			} else if (checked && !selected.contains(path)) {
				if (selected.size() < PhotoConfig.MAX_COUNT) {
					selected.add(path);
				} else {
					AppUtils.showToast(
							context,
							String.format(context.getResources().getString(
									R.string.photoPickerMax), PhotoConfig.MAX_COUNT));
				}
			}
		}
	}

}
