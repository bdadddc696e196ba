/*
 * Places coloured views over the translucent system bars inside the window's decor view. Views are
 * made only in the constructor, and only for bars whose translucent flag is already set. They
 * start GONE; the enable and colour setters then show and tint them, and do nothing for a bar with
 * no view. Height starts from the system dimen and is replaced by window insets when those are
 * delivered.
 */
package com.easy.lawworks.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 给半透明的系统状态栏和导航栏着色：在窗口的根视图中，状态栏和导航栏所在的位置各放一个着色的视图。
 * 只对创建时窗口已设为半透明（FLAG_TRANSLUCENT_STATUS / FLAG_TRANSLUCENT_NAVIGATION）的栏生效。
 */
public class SystemBarTintManager {
	private View mStatusBarTintView;
	private View mNavBarTintView;

	public SystemBarTintManager(Activity activity) {
		// Flags are read once here; setting them after construction adds no views.
		int flags = activity.getWindow().getAttributes().flags;
		boolean statusBarTranslucent = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		boolean navBarTranslucent = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;

		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		Resources res = activity.getResources();
		if (statusBarTranslucent) {
			// The decor view is a FrameLayout, so the gravity in the FrameLayout params pins each
			// view to its edge.
			mStatusBarTintView = addTintView(decorView, dimension(res, "status_bar_height"), Gravity.TOP);
		}
		if (navBarTranslucent) {
			mNavBarTintView = addTintView(decorView, dimension(res, "navigation_bar_height"), Gravity.BOTTOM);
		}
	}

	private static View addTintView(ViewGroup decorView, int height, final int gravity) {
		View view = new View(decorView.getContext()) {

			// API 20 起按窗口实际的系统栏高度（没有系统栏时为 0）调整
			@Override
			public WindowInsets onApplyWindowInsets(WindowInsets insets) {
				// Changes the params set in addTintView and returns the insets unconsumed, so
				// other views still receive them.
				getLayoutParams().height = gravity == Gravity.TOP ? insets.getSystemWindowInsetTop() : insets.getSystemWindowInsetBottom();
				requestLayout();
				return insets;
			}
		};
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		view.setLayoutParams(params);
		// Stays hidden until the matching enable setter shows it.
		view.setVisibility(View.GONE);
		decorView.addView(view);
		return view;
	}

	/**
	 * 系统尺寸的像素值，没有该尺寸时为 0
	 */
	private static int dimension(Resources res, String key) {
		int id = res.getIdentifier(key, "dimen", "android");
		// getIdentifier returns 0 for an unknown name.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		if (mNavBarTintView != null) {
			mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 状态栏和导航栏使用同一颜色
	 */
	public void setTintColor(int color) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setBackgroundColor(color);
		}
		if (mNavBarTintView != null) {
			mNavBarTintView.setBackgroundColor(color);
		}
	}
}
