/*
 * Second screen of the picker: it shows one folder's images in a grid and returns the choice to
 * the folder screen. Types 1 and 2 hide the OK button and start with an empty selection, and
 * tapping an image returns that single path at once. Any other type starts from the incoming
 * "datalist" and returns the whole selection through the OK button.
 */
package com.ixsarel.kannb.photo.picker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ixsarel.social.R;
import com.ixsarel.kannb.photo.picker.adapter.ImageGridAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//多图片选择---文件夹
public class MultipleImageSelectActivity extends Activity {
	private GridView gridView;
	private List<String> sourceImages;
	private ArrayList<String> selectedList;
	private int selectType = 1;
	ImageGridAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mulipleimageselect_main);

		sourceImages = getIntent().getStringArrayListExtra("data");
		selectType = getIntent().getIntExtra("type", 1);
				
		if(selectType == 1 || selectType == 2){
			selectedList = new ArrayList<String>();
			findViewById(R.id.ok_button).setVisibility(View.GONE);
		}else{
			selectedList = getIntent().getStringArrayListExtra("datalist");
		}
		// Covers a missing "datalist" extra in multi-select mode, so the adapter always gets a
		// list.
		if (selectedList == null) {
			selectedList = new ArrayList<String>();
		}
		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.ok_button).setOnClickListener(new ConfirmClickListener(this));
		gridView = (GridView) findViewById(R.id.child_grid);
		adapter = new ImageGridAdapter(this, sourceImages, gridView, selectedList);
		gridView.setAdapter(adapter);
		// Only single-pick types get the select listener, which ends the screen on the first pick.
		if(selectType == 1 || selectType == 2)
			adapter.setListener(new SelectResultListener(this));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
