/*
 * Stand-in for RongCloud IM's ConversationFragment: the chat view a conversation layout holds.
 * No messages come from a cloud here, so it shows that the conversation is empty.
 */
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationFragment extends Fragment {

	/** The conversation shown: rong://<package>/conversation/private?targetId=..&title=..; every one is empty here. */
	public void setUri(Uri uri) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView empty = new TextView(getActivity());
		empty.setGravity(Gravity.CENTER);
		empty.setTextColor(Color.GRAY);
		empty.setText("暂无聊天记录");
		return empty;
	}
}
