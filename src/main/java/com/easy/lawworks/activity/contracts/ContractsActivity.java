/*
 * Shows a person's details page with name, phone and avatar taken from Intent extras, and lets the
 * user call, text or open a chat. The fragment is added once, and its listener is reattached after
 * a recreation. When the fragment reports onCreated, the listener reads the extras, fills the
 * fragment and loads the avatar with Universal Image Loader. Menu taps are dispatched in
 * onClickMenu. The isFromIndentDetailsFragment extra decides where the avatar comes from.
 */
package com.easy.lawworks.activity.contracts;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.view.contracts.ContractsFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.RongIM;

/**
 * 律师资料
 */
public class ContractsActivity extends BaseCommonActivity {

	String id; // 用户id
	String name; // 用户名
	String phone; // 电话
	private boolean isFromIndentDetailsFragment;
	String headPortraits; // 头像

	boolean isFrormChatActivity;
	String lawyerUri; // 律师头像

	private ContractsFragment contractsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) { // 仅在第一次创建时添加Fragment
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			contractsFragment = new ContractsFragment();
			contractsFragment.onContractsView = onContractsView; // 设置监听事件

			transaction.add(R.id.base_middle_content, contractsFragment);
			transaction.commit();

		} else {
			// Restored fragments come back without their listeners.
			contractsFragment = (ContractsFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			contractsFragment.onContractsView = onContractsView;
		}
	}

	ContractsFragment.OnContractsView onContractsView = new ContractsFragment.OnContractsView() {

		@Override
		public void onCreated() {
			// Extras are read only once the fragment reports its view created, because only then
			// can they be pushed into it.
			id = getIntent().getStringExtra("id");
			name = getIntent().getStringExtra("name");
			phone = getIntent().getStringExtra("phone");
			isFromIndentDetailsFragment = getIntent().getBooleanExtra(
					"isFromIndentDetailsFragment", false);

			// A null or empty phone extra falls back to a fixed number, so the call and SMS
			// actions always get a non-empty number.
			if (TextUtils.isEmpty(phone))
				phone = "4000000000";
			headPortraits = getIntent().getStringExtra("headPortraits");

			isFrormChatActivity = getIntent().getBooleanExtra(
					"isFrormChatActivity", false);

			contractsFragment.setName(name);
			contractsFragment.setPhone(phone);

			// Callers from the order details pass a full avatar URI. Otherwise the URI is the
			// login user's download path, a slash and the headPortraits name; for example "/files"
			// and "a.png" give "/files/a.png".
			if (isFromIndentDetailsFragment) {
				lawyerUri = getIntent().getStringExtra("lawyerUri");
				ImageLoader.getInstance().displayImage(lawyerUri,
						contractsFragment.contractsImageView);
			} else {
				String mUri = LoginUser.shareInstance().getDownLoadPath()
						+ "/" + headPortraits;

				// The default avatar covers loading, empty and failed URIs. Images are cached in
				// memory and on disk, and drawn with corners rounded by 5 pixels.
				DisplayImageOptions myOptions = new DisplayImageOptions.Builder()
						// 设置图片下载期间显示的图片
						.showStubImage(R.drawable.default_avatar)
						// 设置图片Uri为空或是错误的时候显示的图片
						.showImageForEmptyUri(R.drawable.default_avatar)
						// 设置图片加载或解码过程中发生错误显示的图片
						.showImageOnFail(R.drawable.default_avatar)
						// 设置下载的图片是否缓存在内存中
						.cacheInMemory(true).cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
						.displayer(new RoundedBitmapDisplayer(5)) // 圆角
						.build();

				ImageLoader.getInstance().displayImage(mUri,
						contractsFragment.contractsImageView, myOptions);
			}
		}

		@Override
		public void onClickMenu(int viewId) {
			switch (viewId) {
			case R.id.rl_phone: // 拨打电话

				Intent intent = new Intent();
				// ACTION_CALL dials at once instead of opening the dialer, and it needs the
				// CALL_PHONE permission.
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel://" + phone));
				startActivity(intent);
				break;
			case R.id.rl_email: // 发送短信
				Uri smsToUri = Uri.parse("smsto:" + phone);
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				startActivity(mIntent);
				break;
			case R.id.rl_news: // 跳转到聊天
				// When this page was opened from a chat, the chat tap just finishes back to that
				// chat instead of starting a second private chat.
				if (!isFrormChatActivity)
					RongIM.getInstance().startPrivateChat(
							ContractsActivity.this, id, name);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1); // 中间部分的比例
		navigationBarFragment.SetNavigationTitle("详细资料");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
		navigationBarFragment.SetNavigationButtonBackgroundRes(
				R.drawable.back_btn_selector, 0);
	}
}
