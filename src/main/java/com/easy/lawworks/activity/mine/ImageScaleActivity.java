/*
 * Shows one image full screen on a black MyImageView. The view is first given the splash
 * drawable's bitmap sized to the display. xUtils BitmapUtils then loads the "imageUrl" intent
 * extra, caching under the app cache directory, and on success gives the downloaded bitmap to
 * setScreenSize again. Load progress and failure are only logged.
 */
package com.easy.lawworks.activity.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.view.MyImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ImageScaleActivity extends Activity
{
	MyImageView imgView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		imgView = new MyImageView(this);
		imgView.setBackgroundColor(Color.BLACK);		
		
		Drawable drawable = getResources().getDrawable(R.drawable.splash);
		// The cast requires the splash resource to be a bitmap drawable. Any other drawable type
		// throws ClassCastException here.
		Bitmap bmp=((BitmapDrawable)drawable).getBitmap(); 
		
		// The display's width and height in pixels, obtained through the deprecated Display
		// getters.
		imgView.setScreenSize(this, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), bmp);
		setContentView(imgView);
		
		// This is null if the launching intent has no "imageUrl" extra.
		String url = this.getIntent().getStringExtra("imageUrl");
		
		BitmapUtils bitmapUtils = new BitmapUtils(this.getBaseContext(), getCacheDir().getPath());

		
		bitmapUtils.display(imgView, url, new BitmapLoadCallBack<View>(){


			@Override
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) 
			{
				LogUtils.show("onLoadCompleted");
				// The loaded bitmap replaces the splash placeholder and is sized to the same
				// display dimensions.
				imgView.setScreenSize(ImageScaleActivity.this, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), bitmap);
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable)
			{
				LogUtils.show("onLoadFailed");
			}
			@Override
			public void onPreLoad(View container, String uri, BitmapDisplayConfig config) {
				super.onPreLoad(container, uri, config);
				
			}
			
			@Override
			public void onLoading(View container, String uri,
					BitmapDisplayConfig config, long total, long current) 
			{
				super.onLoading(container, uri, config, total, current);
				// Logs the progress as "current / total", for example "2048 / 8192".
				LogUtils.show(current + " / " + total);
			}
		});
		
		
	}
	
	private static final int NULL = 0;
	private static final int DRAG = 10;
	private static final int SCALE = 11;
	
	private int clickCount = 0;
	
	private float mStartX;
	private int  mode;
	

}
