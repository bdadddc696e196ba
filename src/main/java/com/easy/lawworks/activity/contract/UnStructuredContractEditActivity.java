/*
 * Hosts a web-based editor for contract content passed in as an Intent extra, and tracks whether
 * the edited HTML differs from that original. The middle fragment reports each edit through the
 * listener below, which keeps the latest HTML and switches the save icon and the undo and redo
 * backgrounds to match. The close button asks whether to save only when an edit is pending. The
 * current content and the modified flag go into the instance state, so a recreated activity
 * reseeds the editor and keeps saving enabled.
 */
package com.easy.lawworks.activity.contract;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.view.contract.ContractPreviewViewDialog;
import com.easy.lawworks.view.contract.ContractSavePromptViewDialog;
import com.easy.lawworks.view.contract.UnstructuredContractEditMiddleFragment;
import com.lidroid.xutils.util.LogUtils;

/**
 * 非结构化合同制定页面，用于显示合同内容等
 */
public class UnStructuredContractEditActivity extends BaseCommonActivity {

	/* 合同内容 */
	private String contractContent;
	/* 是否有内容被修改 */
	private boolean isModifyed;
	/* 当前内容 */
	private String currContractContent;

	/* 中间内容显示Fragment */
	UnstructuredContractEditMiddleFragment unstructuredContractEditMiddleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取传递过来的合同内容
		contractContent = getIntent().getStringExtra("contractContent");
		// A missing extra becomes an empty string, so the comparison in onWebContentChanged always
		// has a non-null baseline.
		if (contractContent == null)
			contractContent = "";

		if (savedInstanceState == null) {
			currContractContent = contractContent;

			// 添加各个Fragment
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();

			unstructuredContractEditMiddleFragment = new UnstructuredContractEditMiddleFragment();
			// The listener is set before the commit, so it is already in place when the fragment
			// is attached.
			unstructuredContractEditMiddleFragment.unStructuredContractEditViewListener = unStructuredContractEditViewListener;
			transaction.add(R.id.base_middle_content,
					unstructuredContractEditMiddleFragment);

			transaction.commit();
		} else {
			// Restored fragments come back without their listeners; the edit comes from the saved state.
			currContractContent = savedInstanceState.getString("currContractContent");
			isModifyed = savedInstanceState.getBoolean("isModifyed");
			unstructuredContractEditMiddleFragment = (UnstructuredContractEditMiddleFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			unstructuredContractEditMiddleFragment.unStructuredContractEditViewListener = unStructuredContractEditViewListener;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate; without them a recreation would
		// drop the edit and disable saving.
		outState.putString("currContractContent", currContractContent);
		outState.putBoolean("isModifyed", isModifyed);
	}

	/**
	 * 点击关闭按钮
	 */
	@Override
	public void OnClickNaviLeftButton(final View v) {
		LogUtils.e("点击了关闭按钮");

		// 判断合同内容是否被修改，如果被修改，则显示提示框
		if (isModifyed) {
			// The dialog is held in a final local so the anonymous listener below can dismiss it.
			final Dialog dialog = new ContractSavePromptViewDialog(
					v.getContext(), R.style.CustomDialog);
			ContractSavePromptViewDialog.ContractSavePromptDialogListener contractSavePromptDialogListener = new ContractSavePromptViewDialog.ContractSavePromptDialogListener() {

				@Override
				public void onViewCreated() {

				}

				@Override
				public void onClickMenuItemButton(int id) {
					// 关闭提示框
					dialog.dismiss();

					switch (id) {
					case R.id.contract_save_prompt_saveButton:// 保存合同
						// Save reuses the save-button path, which starts SaveContractFileActivity
						// because isModifyed is true in this branch; the editor then closes.
						OnClickNaviLeftFirstButton(v);
						finish();
						break;

					case R.id.contract_save_prompt_cancelSaveButton:// 取消保存，返回上个页面
						finish();
						break;

					default:
						break;
					}
				}
			};
			((ContractSavePromptViewDialog) dialog).contractSavePromptDialogListener = contractSavePromptDialogListener;
			dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * 保存按钮
	 */
	@Override
	public void OnClickNaviLeftFirstButton(View v) {
		LogUtils.e("点击了保存按钮");
		// With no pending edit the tap does nothing, which matches the disabled save icon.
		if (isModifyed) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 执行的目标
			intent.setClass(v.getContext(), SaveContractFileActivity.class);
			// The contract name sent on is a fixed string; only the content carries the user's
			// edits.
			intent.putExtra("contractName", "技术人员劳动合同");
			intent.putExtra("contractContent", currContractContent);
			startActivity(intent);
		}
	}

	/**
	 * 点击预览按钮
	 */
	@Override
	public void OnClickNaviRightButton(View v) {
		LogUtils.e("点击了预览按钮");
		final Dialog dialog = new ContractPreviewViewDialog(v.getContext(),
				R.style.CustomDialog);
		ContractPreviewViewDialog.ContractPreViewDialogListener contractPreViewDialogListener = new ContractPreviewViewDialog.ContractPreViewDialogListener() {

			// The preview loads currContractContent, so it shows unsaved edits as well.
			@Override
			public void onViewCreated() {
				// 自动加载进行预览的合同内容
				((ContractPreviewViewDialog) dialog)
						.SetWebViewContent(currContractContent);
			}

			@Override
			public void onClickCloseButton() {
				// 关闭页面
				dialog.dismiss();

			}
		};
		((ContractPreviewViewDialog) dialog).contractPreViewDialogListener = contractPreViewDialogListener;
		dialog.show();
	}

	/**
	 * 导航栏创建成功
	 */
	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1);
		navigationBarFragment.SetNavigationTitle("");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.VISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(
				R.drawable.close_button, 0);
		navigationBarFragment.navigationLeftImageView
				.setVisibility(View.VISIBLE);
		navigationBarFragment.navigationLeftImageView
				.setImageResource(R.drawable.save_button);
		// The save icon starts disabled (unless an edit survived a recreation) and is enabled by
		// onWebContentChanged once the content differs.
		navigationBarFragment.navigationLeftImageView.setEnabled(isModifyed);
		navigationBarFragment.SetNavigationButtonText("", "预览");
	}

	/**
	 * 合同内容制定页面的按钮监听
	 */
	UnstructuredContractEditMiddleFragment.UnStructuredContractEditViewListener unStructuredContractEditViewListener = new UnstructuredContractEditMiddleFragment.UnStructuredContractEditViewListener() {

		@Override
		public void onViewCreated() {
			// The editor is seeded with the current content (the original, unless an edit survived
			// a recreation); the original stays the baseline every later change is compared against.
			unstructuredContractEditMiddleFragment.contentWebView
					.setHtml(currContractContent);
		}

		@Override
		public void onClickMenuItem(View v) {
		}

		@Override
		public void onWebContentChanged(String html) {
			LogUtils.e(html);
			currContractContent = html;
			// The comparison ignores case. If the original is "<p>A</p>" and the editor returns
			// "<P>A</P>", the content counts as unmodified: saving is disabled and undo goes grey.
			// Any other difference sets isModifyed and enables saving.
			if (html.equalsIgnoreCase(contractContent)) {
				isModifyed = false;
				navigationBarFragment.navigationLeftImageView.setEnabled(false);
				// 撤销按钮设置为灰色
				unstructuredContractEditMiddleFragment.undoButton
						.setBackgroundResource(R.drawable.last_step_button);

				// The redo background is the same in both branches; only the undo background
				// reflects the modified state.
				unstructuredContractEditMiddleFragment.redoButton
						.setBackgroundResource(R.drawable.repeal_button_active);
			} else {
				isModifyed = true;
				navigationBarFragment.navigationLeftImageView.setEnabled(true);

				// 撤销按钮设置为蓝色
				unstructuredContractEditMiddleFragment.undoButton
						.setBackgroundResource(R.drawable.last_step_button_active);

				unstructuredContractEditMiddleFragment.redoButton
						.setBackgroundResource(R.drawable.repeal_button_active);
			}
		}
	};

}
