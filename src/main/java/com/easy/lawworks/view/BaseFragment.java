package com.easy.lawworks.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.lawworks.R;

/**
 * Placeholder page: a spinner with a text while loading, or a mark with a text when loading
 * failed. The status and texts may be set before the view exists; they are kept and shown once it
 * is created. A tap in the failure status calls onClickView(tag).
 */
public class BaseFragment extends Fragment {

	/** Handed back in every listener call, so one listener can serve several placeholders */
	public int tag;

	public BaseFragmentListener baseFragmentListener;

	private ProgressBar progressBar;
	private TextView circleTextView;
	private TextView messageTextView;

	private boolean isLoadFailure = false;
	private String loadingPromptText = "正在加载...";
	private String loadFailurePromptText = "加载失败, 点击重新加载";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_fragment, container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.base_fragment_progressBar);
		circleTextView = (TextView) view.findViewById(R.id.base_fragment_circleTextView);
		messageTextView = (TextView) view.findViewById(R.id.base_fragment_messageTextView);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoadFailure && baseFragmentListener != null) {
					baseFragmentListener.onClickView(tag);
				}
			}
		});
		showStatus();
		if (baseFragmentListener != null) {
			baseFragmentListener.onCreateView(tag);
		}
		return view;
	}

	/** 加载中 */
	public void setLoadingStatus() {
		isLoadFailure = false;
		showStatus();
	}

	public void setLoadingPromptText(String text) {
		loadingPromptText = text;
		showStatus();
	}

	/** 加载失败 */
	public void setLoadFailureStatus() {
		isLoadFailure = true;
		showStatus();
	}

	public void setLoadFailurePromptText(String text) {
		loadFailurePromptText = text;
		showStatus();
	}

	/**
	 * Shows the kept status; does nothing until onCreateView has bound the views.
	 */
	private void showStatus() {
		if (messageTextView == null) {
			return;
		}
		progressBar.setVisibility(isLoadFailure ? View.GONE : View.VISIBLE);
		circleTextView.setVisibility(isLoadFailure ? View.VISIBLE : View.GONE);
		messageTextView.setText(isLoadFailure ? loadFailurePromptText : loadingPromptText);
	}

	public interface BaseFragmentListener {
		/** 视图已创建 */
		void onCreateView(int tag);

		/** 失败状态下被点击 */
		void onClickView(int tag);
	}
}
