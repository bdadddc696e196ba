/*
 * Full-screen image viewer with one matrix shared by the pinch and drag handlers. setScreenSize
 * resets it to fit and centre the bitmap, and each gesture then adds to it. Dragging is ignored
 * while a pinch is running.
 */
package com.easy.lawworks.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 全屏看图：图片按屏幕大小居中显示，两指缩放，单指拖动
 */
public class MyImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector dragDetector;

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous event, so posting it accumulates; zoom
				// has no bounds.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the previous position minus the current one, hence
				// negated to follow the finger.
				matrix.postTranslate(-distanceX, -distanceY);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/**
	 * 显示bmp，缩放到刚好放进 screenWidth x screenHeight 并居中
	 */
	public void setScreenSize(Context context, int screenWidth, int screenHeight, Bitmap bmp) {
		setImageBitmap(bmp);
		// Example: a 1080x1920 screen and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, so the
		// image is 1080x540 and its y offset is (1920-540)/2 = 690.
		float scale = Math.min((float) screenWidth / bmp.getWidth(), (float) screenHeight / bmp.getHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((screenWidth - bmp.getWidth() * scale) / 2, (screenHeight - bmp.getHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			dragDetector.onTouchEvent(event);
		}
		// Always consumes the event, so the rest of the gesture keeps coming to this view.
		return true;
	}
}
