package com.easy.lawworks.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.StrUtil;
import com.easy.lawworks.view.mine.ModificationContentFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料编辑activity
 *
 */
public class ModificationContentActivity extends BaseCommonActivity {
	
	private ModificationContentFragment modificationContentFragment;
	private String title,comtent,tag;
	private String nickName,mobile,email;
	private LoginAction loginAction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			
			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
			modificationContentFragment = new ModificationContentFragment();
			modificationContentFragment.onModificationContentView = onModificationContentView;
			
			fragmentTransaction.add(R.id.base_middle_content, modificationContentFragment);
			fragmentTransaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			modificationContentFragment = (ModificationContentFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			modificationContentFragment.onModificationContentView = onModificationContentView;
		}
		
		
		// This runs on every create. commit() only schedules the transaction, so comtent is
		// already read when the fragment's onCreate callback fills the text box.
		getData();
		
	}
	

	
	private void getData() {
		title = this.getIntent().getStringExtra("title");
		comtent = this.getIntent().getStringExtra("comtent");
		tag = this.getIntent().getStringExtra("tag");
		
		nickName = this.getIntent().getStringExtra("nickName");
		mobile = this.getIntent().getStringExtra("mobile");
		email = this.getIntent().getStringExtra("email");
	}

	ModificationContentFragment.OnModificationContentView onModificationContentView = new  ModificationContentFragment.OnModificationContentView() {
		
		@Override
		public void onCreate() {
			modificationContentFragment.setEditText(comtent);
		}
	};

	@Override
	public void onNavigationBarCreated() {
		
		this.setMiddleContentWeight(1.0f);
		
		navigationBarFragment.SetNavigationTitle(title);
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
		navigationBarFragment.SetNavigationButtonText("取消", "保存");
		
	}
	
	
	@Override
	public void OnClickNaviRightButton(View v) {
		Intent intent = new Intent();
		String str = "" + modificationContentFragment.getEditText();
		// Only an empty entry is rejected here.
		if (!"".equals(str)) {
			// tag picks the field being edited. "1" takes the text as the nickname unchecked. "2"
			// takes it as the email after a format check. Any other tag only shows the
			// email-format toast. Accepted text is saved on the server and goes back to the caller
			// under the "result" extra with RESULT_OK once the server has kept it.
			if (tag.equals("1")) {
				intent.putExtra("result", str);
				nickName = str;
				submitData(intent);
			} else if(tag.equals("2")) {
				if (StrUtil.isEmail(str)) {
					email = str;
					intent.putExtra("result", str);
					submitData(intent);
				}else {
					Toast.makeText(ModificationContentActivity.this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
				}
				
			}else {
				Toast.makeText(ModificationContentActivity.this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
			}
			
		}else {
			Toast.makeText(ModificationContentActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * This sends mobile, nickName and email as currently held, with an empty fourth value. Only
	 * when the server keeps them does the screen return the result intent with RESULT_OK and
	 * close; otherwise it stays open and says the save failed.
	 */
	private void submitData(final Intent intent) {
		loginAction = new LoginAction();
		loginAction.completeUserInfo(mobile,nickName,email,"", new NetRequestCallBack() {
			
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if ("1".equals(json.getString("errorCode"))) {
						ModificationContentActivity.this.setResult(RESULT_OK, intent);
						finish();
					} else {
						Toast.makeText(ModificationContentActivity.this, json.getString("errorMessage"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ModificationContentActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(int errorCode, int statusCode, String errorMessage) {
				Toast.makeText(ModificationContentActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
}
