/*
 * Full-screen popup with a dimmed backdrop that offers taking or picking a photo. The two photo
 * buttons go to the caller's listener, which must dismiss the popup itself. Cancel and a tap above
 * the options close it here.
 */
package com.easy.lawworks.view.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.easy.lawworks.R;

/**
 * 选择头像来源的弹出框：拍照、从相册选择、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.layout_dialog_pic, null);

		// 拍照和相册交给调用者处理，取消只关闭弹出框
		mMenuView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(mMenuView);
		// Covering the whole screen lets taps outside the options reach mMenuView's touch
		// listener.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));

		// 点在选项区域以外时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				// Only a finger lifted above the top of pop_layout dismisses; returning true
				// consumes every touch on the menu view, taps below the options included.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					dismiss();
				}
				return true;
			}
		});
	}
}
