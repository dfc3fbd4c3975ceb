/*
 * Shows the current user's card: avatar, name and a QR code sized to the screen width. The QR
 * content is the user's codename when it is non-empty; otherwise it is the part of the qr field
 * after its last slash. An encoding failure is printed and leaves the QR view empty. The avatar
 * loads through the shared image loader with memory and disk caching, and fades in only the first
 * time its URI is shown.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.google.zxing.WriterException;
import com.ixsarel.kannb.qrcode.encode.QrCodeEncoder;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyCardActivity extends Activity {

	private CircleImageView avatarView;
	private TextView nameView;
	private ImageView qrView;
	
	private Context context = this;
	
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new CardImageShownListener();
	/**
	 * shownUrls is static, so it is shared by every instance of this activity and kept apart from
	 * the lists of the other activities. A URI fades in over 500 ms only on its first successful
	 * load.
	 */
	private static class CardImageShownListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
	}
	/**
	 * UI元素初始化
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState);
		setContentView( R.layout.mycard_main );
		
		 // Caches in memory and on disk, and applies EXIF orientation when decoding.
		 displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory(true)
		    .cacheOnDisk(true)
		    .considerExifParams(true)
		    .build();
		
		setupViews();
	}
	/**
	 * UI元素装载
	 */
	private void setupViews(){
		this.findViewById( R.id.btn_back ).setOnClickListener( new CloseMyCardListener( this )); 
		avatarView = (CircleImageView) this.findViewById( R.id.header_img );
		nameView = (TextView) this.findViewById( R.id.header_title );
		qrView = (ImageView) this.findViewById( R.id.qr_img );
		
		// AppConfig.currentUser must be non-null here. Each of its fields is checked for null and
		// empty before use.
		if( AppConfig.currentUser.codename != null && AppConfig.currentUser.codename.length() > 0 ) {
			try {
				// The QR bitmap is sized by the device width in pixels.
				int screenWidth = AppUtils.getDeviceWidthPixels( context );
				Bitmap  qrBmp = QrCodeEncoder.encode( AppConfig.currentUser.codename, screenWidth );
				qrView.setImageBitmap( qrBmp );
			} catch (WriterException e) {
				 e.printStackTrace();
			}
		}else{
			if( AppConfig.currentUser.qr != null && AppConfig.currentUser.qr.length()>0 ) {
				try {
					// With no slash, lastIndexOf returns -1, so substring starts at 0 and the
					// whole string is encoded.
					String qr = AppConfig.currentUser.qr;
					
					// The tail after the last slash, so a qr of "a/b/xyz" encodes "xyz".
					String codename = qr.substring( qr.lastIndexOf( "/" ) + 1 );
					Bitmap qrBmp = QrCodeEncoder.encode( codename, AppUtils.getDeviceWidthPixels( context ));
					qrView.setImageBitmap( qrBmp );
				} catch (WriterException e) {
					 e.printStackTrace();
				}
			}
		}
		
		// The default head is set first and stays when avatar is null or empty.
		avatarView.setImageResource( R.drawable.normalhead );
		if( AppConfig.currentUser.avatar!=null && AppConfig.currentUser.avatar.length() > 0 ) {
			this.imageLoader.displayImage( AppConfig.currentUser.avatar, 
				avatarView,
				displayOptions,
				imageListener );	
		}
		
		// If the name is empty, the title keeps its layout text.
		if( AppConfig.currentUser.name!=null && AppConfig.currentUser.name.length() > 0 ) {
			nameView.setText( AppConfig.currentUser.name );
		}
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
	
	@Override protected void onDestroy() {
		DialogHelper.dismiss();
		super.onDestroy();
    }
}
