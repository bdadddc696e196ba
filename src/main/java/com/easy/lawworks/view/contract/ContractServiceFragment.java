/*
 * Collects a contract service request: the chosen contract type, the user's role, a free-text
 * requirement and a growing list of attachments. onCreateView binds the public views, hides the
 * voice input entry on AArch64 CPUs, resets the role to FirstParty and the attachment list to
 * empty, and then calls onViewCreated. Taps on the type selector, the voice entry and the commit
 * button go to the listener, while the role views flip the role locally. addAccessoryItemView
 * appends an attachment row whose delete button reports back to the listener.
 */
package com.easy.lawworks.view.contract;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Accessory;
import com.easy.lawworks.data.Constants.RoleType;
import com.easy.lawworks.utils.DeviceInfo;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.view.AccessoryItemView;

import java.util.ArrayList;
import java.util.List;

public class ContractServiceFragment extends Fragment implements
		OnClickListener {

	public LinearLayout selectContractTypeLayout;

	public TextView selectedContractTypeTextView;
	public TextView websiteTextView;
	public EditText requirementEditText;
	public LinearLayout accessoryLinearLayout;

	public TextView roleTextView;
	private ImageView roleImageView;
	private ImageView voiceImageView;

	public RoleType roleType;
	public List<Accessory> accessoryList;

	public ContractServiceViewListener contractServiceViewListener;

	private ScrollView scrollView;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		if (inflater != null) {
			rootView = inflater.inflate(R.layout.contract_requirement_commit,
					null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);

			roleImageView = (ImageView) rootView
					.findViewById(R.id.contract_service_roleimageView);
			voiceImageView = (ImageView) rootView
					.findViewById(R.id.contract_service_voiceImageView);
			roleTextView = (TextView) rootView
					.findViewById(R.id.contract_service_roleTextView);
			selectedContractTypeTextView = (TextView) rootView
					.findViewById(R.id.contract_service_selectedContractTypeTextView);
			websiteTextView = (TextView) rootView
					.findViewById(R.id.contract_service_accessory_upload_websiteTextView);

			requirementEditText = (EditText) rootView
					.findViewById(R.id.contract_service_inputRequirement_edittext);

			accessoryLinearLayout = (LinearLayout) rootView
					.findViewById(R.id.contract_service_inputRequirement_accessoryLinearLayout);
			selectContractTypeLayout = (LinearLayout) rootView
					.findViewById(R.id.contract_service_selectContractTypeLayout);

			// This ScrollView wraps the attachment rows and is scrolled to the bottom after each
			// row is added.
			scrollView = (ScrollView) rootView
					.findViewById(R.id.contract_service_inputRequirement_accessoryScrollView);

			final View voiceLayout = rootView
					.findViewById(R.id.contract_service_voiceLayout);
			voiceLayout.setOnClickListener(this);
			roleImageView.setOnClickListener(this);
			roleTextView.setOnClickListener(this);
			voiceImageView.setOnClickListener(this);

			// 对于此类CPU，隐藏语音输入入口
			DeviceInfo.CPUInfo cpuInfo = DeviceInfo.getCPUInfo();
			// The CPU type reported by DeviceInfo is compared with the AArch64 constant. Both the
			// voice layout and its icon are hidden, so neither can trigger
			// onClickVoiceInputButton.
			if (cpuInfo.mCPUType == DeviceInfo.CPU_TYPE_AARCH64) {
				voiceLayout.setVisibility(View.GONE);
				voiceImageView.setVisibility(View.GONE);
			}

			// Both are reset each time the view is created, so a recreated view starts as first
			// party with no attachments. addAccessoryItemView uses this list, so it must not run
			// before onCreateView.
			roleType = RoleType.FirstParty;
			accessoryList = new ArrayList<Accessory>();

			rootView.findViewById(
					R.id.contract_service_selectContractTypeLayout)
					.setOnClickListener(this);
			rootView.findViewById(R.id.contract_service_commitButton)
					.setOnClickListener(this);

			if (contractServiceViewListener != null) {
				contractServiceViewListener.onViewCreated();
			}

		}

		return rootView;
	}

	@Override
	public void onClick(View v) {

		// Several views share each action: the voice layout and icon both start voice input, and
		// the role image and text both toggle the role.
		switch (v.getId()) {

		case R.id.contract_service_selectContractTypeLayout:
			if (contractServiceViewListener != null) {
				contractServiceViewListener.onClickSelectContractTypeView();
			}
			break;

		case R.id.contract_service_voiceLayout:
		case R.id.contract_service_voiceImageView:
			if (contractServiceViewListener != null) {
				contractServiceViewListener.onClickVoiceInputButton();
			}
			break;

		case R.id.contract_service_roleimageView:
		case R.id.contract_service_roleTextView:

			// Toggles between the two roles. FirstParty becomes SecondParty with the normal
			// agreement icon, the second-party label and red text. Any other value goes back to
			// FirstParty with the checked icon, its label and green text. The icon and label show
			// whatever the layout defines until the first tap.
			if (roleType == RoleType.FirstParty) {
				roleType = RoleType.SecondParty;
				roleImageView.setImageResource(R.drawable.user_agreement_normal);
				roleTextView.setText("我是乙方");
				roleTextView.setTextColor(v.getContext().getResources()
						.getColor(R.color.red_245));
			} else {
				roleType = RoleType.FirstParty;
				roleImageView.setImageResource(R.drawable.user_agreement_check);
				roleTextView.setText("我是甲方");
				roleTextView.setTextColor(v.getContext().getResources()
						.getColor(R.color.green_63bdb3));
			}

			break;

		case R.id.contract_service_commitButton:

			if (contractServiceViewListener != null) {
				contractServiceViewListener.onClickCommitButton();
			}

			break;
		}
	}

	public interface ContractServiceViewListener {
		void onViewCreated();

		void onClickSelectContractTypeView();

		void onClickVoiceInputButton();

		/**
		 * The listener receives the attachment row view. The row's tag holds its Accessory, so the
		 * listener can find the item and remove the row.
		 */
		void onBeginDeleteAccessoryItem(View view);

		void onClickCommitButton();
	}

	/**
	 * 添加附件条目
	 * 
	 * @param accessory
	 */
	public void addAccessoryItemView(Accessory accessory) {
		

		// A null accessory is ignored. The list skips an accessory that contains already finds,
		// which relies on Accessory's equals. A row is still added to the layout on every call, so
		// adding the same accessory twice shows two rows.
		if (accessory != null) {
			if (!accessoryList.contains(accessory))
				accessoryList.add(accessory);
			
			AccessoryItemView itemView = new AccessoryItemView(getActivity()
					.getBaseContext());
			itemView.accessoryDeleteImageButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The delete button's tag is its own row view, set below, so this
							// reads the row and not the button.
							final View view = (View) v.getTag();
							if (view != null && contractServiceViewListener != null) {
								contractServiceViewListener
										.onBeginDeleteAccessoryItem(view);
							}
						}
					});
			// The tags link the pieces: the row carries the accessory and the delete button
			// carries the row. One delete tap therefore yields both the row and its data.
			itemView.view.setTag(accessory);
			// The label joins name and suffix with a dot, so "lease" and "pdf" become "lease.pdf".
			itemView.accessoryNameTextView.setText(accessory
					.getAccessoryFileName() + "." + accessory.getAccessorySuffix());
			itemView.accessoryDeleteImageButton.setTag(itemView.view);
			
			LogUtils.show(accessory.getAccessoryURL());

			accessoryLinearLayout.addView(itemView.view);
			// The scroll is posted to run after the pending layout pass, so the new row has been
			// measured and fullScroll reaches it. getView() is non-null only after onCreateView
			// has returned.
			getView().post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
	}

	/**
	 * 设置按钮的样式
	 * 
	 * @param backgroudRes
	 * @param textColor
	 */
	private void SetButtonStyle(int backgroudRes, int textColor, Button btn) {
		btn.setBackgroundResource(backgroudRes);
		btn.setTextColor(getResources().getColor(textColor));
	}
}
