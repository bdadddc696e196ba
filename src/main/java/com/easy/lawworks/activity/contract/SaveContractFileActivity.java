/*
 * Lets the user name the contract text passed in the "contractContent" extra and writes it as a
 * UTF-8 file in the app's folder on external storage. onCreate adds the fragment, whose view
 * callback fills the name box from "contractName". Pressing the right navigation button ("保存")
 * reads the box and writes the file, then closes the screen on success.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.view.contract.SaveContractFileFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存合同文件: the edited contract (extra "contractContent") is written under Constants.rootPath
 * in a file named as the edit box says; the box starts with the extra "contractName".
 */
public class SaveContractFileActivity extends BaseCommonActivity {

	/**
	 * Found again by container id after a restore, so OnClickNaviRightButton can always read its
	 * edit box.
	 */
	SaveContractFileFragment saveContractFileFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			saveContractFileFragment = new SaveContractFileFragment();
			saveContractFileFragment.saveContractFileViewListener = new SaveContractFileFragment.SaveContractFileViewListener() {
				@Override
				public void onViewCreated() {
					// Runs once the fragment's views exist, so editText is not null here. A
					// missing extra leaves the box empty.
					saveContractFileFragment.editText.setText(getIntent().getStringExtra("contractName"));
				}
			};
			ft.add(R.id.base_middle_content, saveContractFileFragment);
			ft.commit();
		} else {
			// The restored fragment keeps the name typed so far; only the field needs it again.
			saveContractFileFragment = (SaveContractFileFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
		}
	}

	/**
	 * 保存按钮
	 */
	@Override
	public void OnClickNaviRightButton(View v) {
		// Surrounding spaces are dropped, so "  租赁合同 " saves as "租赁合同", and a name made only of
		// spaces counts as empty.
		String fileName = saveContractFileFragment.editText.getText().toString().trim();
		if (fileName.length() == 0) {
			ViewUtils.showShortToast(this, "请输入合同名称");
			return;
		}
		String content = getIntent().getStringExtra("contractContent");
		// mkdirs also creates missing parent folders; when the folder cannot be made, opening the
		// stream throws and the user sees "保存失败".
		File dir = new File(Constants.rootPath);
		dir.mkdirs();
		// The name is used exactly as typed, with no suffix added. A file of the same name is
		// truncated and replaced, and the stream is closed even when the write fails.
		try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
			// A missing "contractContent" extra gives an empty file rather than an exception.
			out.write((content == null ? "" : content).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			ViewUtils.showShortToast(this, "保存失败");
			return;
		}
		// Only reached after a successful write; on failure the screen stays open so the name can
		// be changed and saved again.
		ViewUtils.showShortToast(this, "保存成功");
		finish();
	}

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle("保存合同");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
		navigationBarFragment.SetNavigationButtonText("", "保存");
	}
}
