/*
 * Binds a list of ImageFolder groups to grid cells, each showing the folder's cover thumbnail,
 * name and picture count. getView inflates grid_group_item only for a new cell and keeps that
 * cell's views in a GroupViewHolder stored as its tag. Every call then rebinds the text and asks
 * the shared ImageLoader for a 200 by 200 thumbnail of the cover path. A GroupSizeListener on each
 * image writes measured sizes into imageSize.
 */
package com.ixsarel.kannb.photo.picker.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsarel.social.R;
import com.ixsarel.kannb.photo.picker.ImageFolder;
import com.ixsarel.kannb.photo.picker.cache.ImageLoader;
import com.ixsarel.kannb.ui.MyImageView;

import java.util.List;

/**
 * 图片分组的Adapter
 */
public class GroupAdapter extends BaseAdapter {

	/**
	 * All cells share this one point, so it holds whichever image reported its size last.
	 */
	Point imageSize = new Point(0, 0);

	private List<ImageFolder> groups;
	protected LayoutInflater inflater;
	private Context context;
	private GridView gridView;

	public GroupAdapter(Context context, List<ImageFolder> groups,
			GridView gridView) {
		this.context = context;
		this.groups = groups;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return groups.size();
	}

	public Object getItem(int position) {
		return groups.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		GroupViewHolder holder = null;
		ImageFolder group = groups.get(position);
		String path = group.getCoverPath();
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.grid_group_item, null);
			holder.image = (MyImageView) convertView
					.findViewById(R.id.group_image);
			holder.title = (TextView) convertView.findViewById(R.id.group_title);
			holder.count = (TextView) convertView.findViewById(R.id.group_count);
			holder.image.setOnSizeChangedListener(new GroupSizeListener(this));
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// A recycled cell still shows the previous folder's cover, so it is reset to the
			// placeholder before the new load starts.
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		holder.title.setText(group.getName());
		holder.count.setText(Integer.toString(group.getCount()));
		// ImageLoader compares the view's tag with a finished task's url before showing it, so a
		// recycled cell shows only its latest cover.
		holder.image.setTag(path);

//		新建缓存显示
		ImageLoader.getInstance(context).displayThumbnail(holder.image, path,
				R.drawable.friends_sends_pictures_no, 200, 200);

		return convertView;
	}

	public static class GroupViewHolder {
		public MyImageView image;
		public TextView title;
		public TextView count;
	}

}
