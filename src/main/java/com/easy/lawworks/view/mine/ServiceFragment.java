/*
 * Shows the service menu screen and passes its events to one outside listener. After inflating the
 * layout, it wires four tappable views to its own click handler and tells the listener that the
 * view exists. Each click is then passed on as the tapped view's resource id, and events are
 * dropped while no listener is set.
 */
package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.lawworks.R;

public class ServiceFragment extends Fragment implements View.OnClickListener{

	/**
	 * To receive onViewCreated, this must be assigned before the fragment's view is created;
	 * onItemClick reads it again at each click.
	 */
	public ServiceViewListener serviceViewListener=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView=null;
		if (inflater!=null) {
			rootView=inflater.inflate(R.layout.mine_service_fragment, null);
			
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(layoutParams);
			rootView.findViewById(R.id.menu_check_laywer_layout).setOnClickListener(this);
			rootView.findViewById(R.id.menu_more_service_layout).setOnClickListener(this);
			rootView.findViewById(R.id.call_imageView).setOnClickListener(this);
			rootView.findViewById(R.id.call_textView).setOnClickListener(this);
			if (serviceViewListener==null) {
				
			}else{
				serviceViewListener.onViewCreated();
			}
		}
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		if (serviceViewListener==null) {

		}else{
			serviceViewListener.onItemClick(v.getId());
		}
	}

	public interface ServiceViewListener{
		void onViewCreated();
		void onItemClick(int buttonRes);
	}
}
