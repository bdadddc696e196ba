/*
 * Shows a tappable no-network bar. The host sets netStatusListener before the view is created,
 * then gets onCreateView once the text view is bound and onPushToSetting on each tap.
 */
package com.easy.lawworks.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.lawworks.R;

/**
 * 网络不可用提示条. A tap asks the host to open the system settings.
 */
public class NetStatusFragment extends Fragment {

	public TextView netStatusTextView;

	/**
	 * Read at creation and on each tap; while it is null, taps do nothing.
	 */
	public NetStatusListener netStatusListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.net_status_fragment, container, false);
		netStatusTextView = (TextView) view.findViewById(R.id.net_status_textView);
		netStatusTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (netStatusListener != null) {
					netStatusListener.onPushToSetting();
				}
			}
		});
		// Called before the view is returned, so the listener can use netStatusTextView but the
		// view is not attached yet.
		if (netStatusListener != null) {
			netStatusListener.onCreateView();
		}
		return view;
	}

	public interface NetStatusListener {
		/** 视图已创建 */
		void onCreateView();

		/** 点击提示条, 去设置网络 */
		void onPushToSetting();
	}
}
