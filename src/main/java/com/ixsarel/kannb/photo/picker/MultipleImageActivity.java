/*
 * First screen of the multi-image picker. It scans JPEG and PNG images on a background thread,
 * groups them by parent folder name, and shows one grid cell per folder. ScanRunnable fills
 * folderImageMap and then messages loadHandler, which builds folders and sets the grid adapter on
 * the main thread. Tapping a folder opens the selection screen, and a successful result for
 * request codes 0 to 2 is forwarded unchanged to this activity's caller.
 */
package com.ixsarel.kannb.photo.picker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.Toast;

import com.ixsarel.social.R;
import com.ixsarel.kannb.photo.picker.adapter.GroupAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//多图片选择---初始化文件夹
public class MultipleImageActivity extends Activity {
	public static final int FIRST_REQUEST_CODE = 0;
    public static final int SECOND_REQUEST_CODE = 1;
    public static final int THIRD_REQUEST_CODE = 2;
   
	private static final int DEFAULT_TYPE = 1;
	
	ArrayList<String> dataList;
	GridView gridView;
	GroupAdapter folderAdapter;
	ProgressDialog loadingDialog;
	Handler loadHandler = new LoadHandler(this);
	HashMap<String, List<String>> folderImageMap = new HashMap<String, List<String>>();
	List<ImageFolder> folders = new ArrayList<ImageFolder>();// 所有文件夹
	int selectType = DEFAULT_TYPE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multipleimage_main);		
		
		// May be null when the caller passed no "datalist" extra; it is forwarded as-is to the
		// selection screen.
		dataList = getIntent().getStringArrayListExtra("datalist");
		selectType = getIntent().getIntExtra("type", DEFAULT_TYPE);
	
		
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		
		gridView = (GridView) findViewById(R.id.main_grid);//文件夹网格
		loadImages();
		gridView.setOnItemClickListener(new ItemClickListener(this));		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as the user backing out of a folder, leaves this screen open so
		// another folder can be chosen.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case FIRST_REQUEST_CODE:
				setResult(RESULT_OK, data);
				finish();
				break;
			case SECOND_REQUEST_CODE:
				setResult(RESULT_OK, data);
				finish();
				break;
			case THIRD_REQUEST_CODE:			
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 加载图片
	 */
	private void loadImages() {
		// Without mounted storage no scan runs, so the loading dialog is never shown and the grid
		// stays empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new ScanRunnable(this)).start();
	}

	/**
	 * 按文件夹构建列表，没有图片时为空
	 */
	final List<ImageFolder> buildFolders(HashMap<String, List<String>> folderMap) {
		List<ImageFolder> folders = new ArrayList<ImageFolder>();
		if (folderMap.size() != 0) {
			// Folder order follows HashMap iteration, so it is not sorted by name or date.
			for (Map.Entry<String, List<String>> entry : folderMap.entrySet()) {
				ImageFolder folder = new ImageFolder();
				String key = entry.getKey();
				List<String> value = entry.getValue();

				folder.setName(key);
				folder.setCount(value.size());
				// Every list in the map is created holding a first path, so get(0) is the first
				// image the scan returned for that folder.
				folder.setCoverPath(value.get(0));

				folders.add(folder);
			}
		}
		return folders;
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
