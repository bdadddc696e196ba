/*
 * Runs the settings screen: it hosts a settings fragment and answers its callbacks for the version
 * row, clearing downloads, opening feedback and closing. Once the fragment's view exists, a
 * version request goes out through LoginAction. A reply with errorCode "1" fills versionInfo,
 * versionName and versionUrl, and showVersion compares that name with the installed one to relabel
 * the row. Tapping update reads those same fields, so its outcome depends on whether, and how,
 * that reply has arrived.
 */
package com.easy.lawworks.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.FileUtils;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.VersionUtils;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.view.mine.MineSetFragment;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class MineSetActivity extends BaseCommonActivity {

	/**
	 * Shared by the click listener and showVersion; both assume onCreate has set it before the
	 * fragment calls back.
	 */
	private MineSetFragment mineSetFragment;
	private Context context;
	private int currentVersionCode;
	/**
	 * Null until parseData reads a reply whose errorCode is "1"; a later such reply overwrites
	 * them.
	 */
	private String versionInfo,versionName,versionUrl;
	/**
	 * True only when the server's versionName equals the installed name as exact strings. While it
	 * is false and a reply has been read, tapping update opens the download prompt.
	 */
	private boolean isUpToDate;
	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		// Only a fresh start creates the fragment; a restored one gets its click listener again.
		if (savedInstanceState == null) {
			context = this.getApplicationContext();

			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			mineSetFragment = new MineSetFragment();
			mineSetFragment.onMineSetViewClickListener = onMineSetViewClickListener;
			fragmentTransaction.add(R.id.base_middle_content, mineSetFragment);
			fragmentTransaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			mineSetFragment = (MineSetFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			mineSetFragment.onMineSetViewClickListener = onMineSetViewClickListener;
		}
	}

	MineSetFragment.OnMineSetViewClickListener onMineSetViewClickListener = new MineSetFragment.OnMineSetViewClickListener() {

		@Override
		public void onViewCreated() {
			// The request is sent before the label is set, so the row first shows the installed
			// version and showVersion may replace it once the reply is parsed.
			getVersion();
			currentVersionCode = VersionUtils.getCurrentVersionCode(MineSetActivity.this);
			mineSetFragment.setVersions("当前版本V" + VersionUtils.getCurrentVersionName(MineSetActivity.this));
		}

		@Override
		public void onCleanFileSelected() {

			final PromptDialog promptDialog = new PromptDialog(MineSetActivity.this, R.style.CustomDialog);
			promptDialog.promptDialogListener = new PromptDialog.PromptDialogListener() {

				@Override
				public void onViewCreated() {
					promptDialog.promptContentTextView.setText("是否清除下载的所有的内容");
					promptDialog.SetConfirmButtonText("是的");
					promptDialog.SetCancelButtonText("不是的");
				}

				@Override
				public void onClickConfirmButton() {
					// Runs only on confirm; the dialog closes after the delete call returns.
					FileUtils.deleteSDDirectory("/EasyLawWork");
					promptDialog.dismiss();
				}

				@Override
				public void onClickCancelButton() {
					promptDialog.dismiss();
				}

			};
			promptDialog.show();

		}

		@Override
		public void onUpdateSelected() {
			// A null versionUrl means no reply with errorCode "1" has been parsed: the request
			// failed, is still pending, or returned another code.
			if (versionUrl == null) {
				Toast.makeText(MineSetActivity.this, "未获取到版本信息", Toast.LENGTH_SHORT).show();
			} else if (isUpToDate == false) {
				// The download address is the logged-in user's download path with the server's
				// versionUrl appended; the release notes get a heading line in front.
				VersionUtils.onFindNewVersion(MineSetActivity.this, "本次更新信息：" + "\n" + versionInfo,
						versionName, LoginUser.shareInstance().getDownLoadPath()+ versionUrl);
			} else {
				Toast.makeText(MineSetActivity.this, "当前版本已经是最新的", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void OnFinish() {
			MineSetActivity.this.finish();
		}

		@Override
		public void OnSuggestSelected() {
			Intent intent = new Intent(MineSetActivity.this, SuggestActivity.class);
			startActivity(intent);
			// Closing here means leaving the feedback screen does not return to settings.
			finish();
		}

	};

	@Override
	public void onNavigationBarCreated() {

		this.setMiddleContentWeight(1.0f);

		navigationBarFragment.SetNavigationTitle("设置");
		// The left button acts as back with the arrow drawable; the right one is hidden and gets
		// no background.
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
	}

	private void getVersion() {
		LoginAction loginAction = new LoginAction();
		loginAction.getversionNumber(new NetRequestCallBack() {

			@Override
			public void onSuccess(String response) {
				LogUtils.show(response);
				parseData(response);
			}

			@Override
			public void onFailure(int errorCode, int statusCode, String errorMessage) {
				LogUtils.show("获取版本号失败 " + errorMessage);
			}
		});
	}

	private void parseData(String result) {
		JSONObject response = null;
		try {
			response = new JSONObject(result);

			// getString throws when a key is missing, which lands in the catch and leaves the
			// version fields as they were. Only the string "1" counts as success; for "0" nothing
			// is set and the row keeps the installed version.
			String error = response.getString("errorCode");
			if (error != null && error.equals("1")) {
				JSONObject jsonMap = response.getJSONObject("jsonMap");
				JSONObject jsonObject = jsonMap.getJSONObject("version");
				versionInfo = jsonObject.getString("versionInfo");
				versionName = jsonObject.getString("versionName");
				versionUrl = jsonObject.getString("versionUrl");
				showVersion();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void showVersion() {
		if (versionName != null) {
			String version = VersionUtils.getCurrentVersionName(MineSetActivity.this);
			// Example: installed "1.2" and server "1.3" give false, so the row reads 有新的版本 in red;
			// equal names restore the installed-version label.
			isUpToDate = version.equals(versionName);
			if (isUpToDate == false) {
				mineSetFragment.setVersions("有新的版本");
				mineSetFragment.setVersionNameColor(Color.RED);
			} else {
				mineSetFragment.setVersions("当前版本V" + VersionUtils.getCurrentVersionName(MineSetActivity.this));
			}

		} else {
			// Without a versionName the three fields are only logged and the row label is left
			// alone.
			LogUtils.show(versionInfo);
			LogUtils.show(versionName);
			LogUtils.show(versionUrl);
		}
	}
}
