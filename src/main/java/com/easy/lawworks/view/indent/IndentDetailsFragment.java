/*
 * Displays one order: its summary, state, lawyer contact row, demand description, attachment rows
 * and a list of contract documents. Two tab buttons switch between the demand section and the
 * documents list. A host fills the screen through the public setters after onCreateView has run.
 * It receives user actions through OnIndentDetailsView: view creation, attachment taps, order
 * completion, and pull-to-refresh at the header or footer. Tapping the lawyer row opens
 * ContractsActivity, and tapping a document opens IndentFileLoadingActivity, each receiving the
 * data the fragment holds. Most setters skip their work when the matching view has not been looked
 * up yet.
 */
package com.easy.lawworks.view.indent;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contracts.ContractsActivity;
import com.easy.lawworks.activity.indent.IndentFileLoadingActivity;
import com.easy.lawworks.bean.ContractWords;
import com.easy.lawworks.bean.FileList;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.adapter.ContractWordAdapter;
import com.easy.lawworks.utils.SPUtils;
import com.easy.lawworks.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @func 订单详情页面
 */
public class IndentDetailsFragment extends Fragment {

	private TextView tv_indent_datails, tv_indent_datails_state,
			tv_indent_datails_lawyer, tv_indent_datails_phone,
			tv_indent_datails_description,tv_indent_datails_accessory_title,tv_indent_datails_description_title;
	
	private LinearLayout ll_indent_datails,ll_indent_details_demand;
	private RelativeLayout rl_indent_datails_lawyer;
	private ImageView iv_indent_datails_avatar;
	private View View_indent_datails_accessory_title_top,view_indent_datails_lawyer_top;
	private Button bt_indent_datails_state_finish,bt_indent_datails_demand,bt_indent_datails_words;
	/**
	 * view holds the inflated root. v_indent_datails_demand and v_indent_datails_words are
	 * indicator views paired with the two tab buttons; the selected tab's indicator is recolored
	 * blue and the other's gray.
	 */
	private View view,v_indent_datails_demand,v_indent_datails_words;
	
	/**
	 * Kept from onCreateView so that AddAdjunct and setContractWordItem can inflate rows later.
	 * Both methods therefore need onCreateView to have run first.
	 */
	private LayoutInflater  layoutInflater;
	private Context context;
	
	/**
	 * Avatar URI recorded by setHeadPortraitsUri and handed to ContractsActivity when the lawyer
	 * row is tapped.
	 */
	private String lawyerUri;
	
	/**
	 * The lawyer id of this fragment's order, set by setLaywerId and passed to ContractsActivity.
	 */
	private String id;
	
	/**
	 * 刷新
	 */
	public PullToRefreshView mRefreshView;
	private ListView lv_indent_datails_words;
	
	/**
	 * 订单详情列表的事件回调
	 */
	public OnIndentDetailsView onIndentDetailsView;

	/**
	 * Holds the documents last passed to setContractWordItem. OnContractWordItemClickListener
	 * indexes it by list position, so it must be the same list the adapter shows.
	 */
	public List<ContractWords> list;
	
	public Constants.ExecuteStatus executeStatus;

	public interface OnIndentDetailsView {
		
		/**
		 * 当前View 创建完成的事件
		 */
		void onViewCreated();
		
		/**
		 * 当附件列表项点击的事件
		 */
		void onAccessoryItemClick(FileList fileList);

		/**
		 * 订单完成的按钮点击事件
		 */
		void onOrderFinish();

		/**
		 * 成功下载文件的事件
		 */
		void onLoadSuccess();

		/**
		 * 下载文件失败的事件
		 */
		void onLoadFailure();

		/**
		 * 下拉刷新
		 */
		void OnHeaderRefresh();

		/**
		 * 上拉刷新
		 */
		void OnFooterRefresh();
		
	}

	/**
	 * tv_adjunct is reassigned for each row that AddAdjunct builds, so afterwards it refers to the
	 * label of the last row.
	 */
	private TextView tv_adjunct;
	private ImageButton ib_adjunct_delete;

	View.OnClickListener onAdjunctClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the FileList that AddAdjunct attached to this row.
			FileList file = (FileList) v.getTag();
			if(onIndentDetailsView != null)
				onIndentDetailsView.onAccessoryItemClick(file);
		}
	};
	
	 View.OnClickListener onDemandClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Records the selected tab under key "tag" through SPUtils: "1" for the demand section
			// here, and "2" for the documents list in onWordsClickListener.
			SPUtils.put(context, "tag", "1");
			// Highlights this tab in the same blue as blue_00b8ee and resets the other tab to
			// black text with a gray indicator. Only the demand section stays visible.
			bt_indent_datails_demand.setTextColor(Color.parseColor("#00b8ee"));
			v_indent_datails_demand.setBackgroundResource(R.color.blue_00b8ee);
			ll_indent_details_demand.setVisibility(View.VISIBLE);
			
			bt_indent_datails_words.setTextColor(Color.parseColor("#000000"));
			v_indent_datails_words.setBackgroundResource(R.color.gray_aeaeae);
			lv_indent_datails_words.setVisibility(View.GONE);
		}
	};
	
	View.OnClickListener onWordsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SPUtils.put(context, "tag", "2");
			bt_indent_datails_words.setTextColor(Color.parseColor("#00b8ee"));
			v_indent_datails_words.setBackgroundResource(R.color.blue_00b8ee);
			lv_indent_datails_words.setVisibility(View.VISIBLE);
			
			bt_indent_datails_demand.setTextColor(Color.parseColor("#000000"));
			v_indent_datails_demand.setBackgroundResource(R.color.gray_aeaeae);
			ll_indent_details_demand.setVisibility(View.GONE);
			
			// Switching to the documents tab asks the host for fresh data, as a header pull would.
			// This call expects onIndentDetailsView to be set.
			onIndentDetailsView.OnHeaderRefresh();
			
		}
	};
	
	AdapterView.OnItemClickListener OnContractWordItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A tap on an empty list is ignored. Each extra comes from the tapped ContractWords.
			// The suffix is sent twice, as "pic" and as "FileSuffix", and "demand" is fixed at
			// "2".
			if(list.size() != 0){
				Intent intent = new Intent(getActivity().getApplicationContext(),IndentFileLoadingActivity.class);
				intent.putExtra("pic", list.get(position).getFileSuffix());
				intent.putExtra("ContractName", list.get(position).getFileName());
				intent.putExtra("ContractSize", list.get(position).getFileSize());
				intent.putExtra("FileSuffix", list.get(position).getFileSuffix());
				intent.putExtra("FileUrl", list.get(position).getFileUrl());
				intent.putExtra("demand", "2");
				intent.putExtra("fileId", list.get(position).getId());
				startActivity(intent);
				
			}
			
		}
	};
	
	View.OnClickListener OnDetailsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The lawyer's name and phone are copied from the displayed text, while id and
			// lawyerUri come from fields.
			Intent intent = new Intent(getActivity().getApplicationContext(),ContractsActivity.class);
			if(tv_indent_datails_lawyer != null)
				intent.putExtra("name", tv_indent_datails_lawyer.getText());
			if(tv_indent_datails_phone != null)
				intent.putExtra("phone", tv_indent_datails_phone.getText());
			if(id != null)
				intent.putExtra("id", id);
			if(iv_indent_datails_avatar != null)
				intent.putExtra("lawyerUri", lawyerUri);
				// Despite its indentation, this line is outside the preceding if, so the flag is
				// added on every tap.
				intent.putExtra("isFromIndentDetailsFragment", true);
			startActivity(intent);
		}
	};
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView");
		view = null;
		if (inflater != null) {
			// Stores the application context rather than the activity; it is used later for
			// SPUtils writes.
			context = getActivity().getApplicationContext();
			layoutInflater = inflater;
			// The layout is inflated without a parent, so the root's own size attributes are
			// dropped. The MATCH_PARENT params set below make the root fill its container.
			view = inflater.inflate(R.layout.indent_datails_fragment, null);
			bt_indent_datails_demand = (Button)view.findViewById(R.id.bt_indent_datails_demand);
			v_indent_datails_demand = view.findViewById(R.id.v_indent_datails_demand);
			ll_indent_details_demand = (LinearLayout)view.findViewById(R.id.ll_indent_details_demand);
			tv_indent_datails = (TextView) view
					.findViewById(R.id.tv_indent_datails);
			tv_indent_datails_state = (TextView) view
					.findViewById(R.id.tv_indent_datails_state);
			tv_indent_datails_lawyer = (TextView) view
					.findViewById(R.id.tv_indent_datails_lawyer);
			tv_indent_datails_phone = (TextView) view
					.findViewById(R.id.tv_indent_datails_phone);
			tv_indent_datails_description = (TextView) view
					.findViewById(R.id.tv_indent_datails_description);
			ll_indent_datails = (LinearLayout) view
					.findViewById(R.id.ll_indent_datails);
			rl_indent_datails_lawyer = (RelativeLayout) view.findViewById(R.id.rl_indent_datails_lawyer);
			tv_indent_datails_accessory_title = (TextView)
					view.findViewById(R.id.tv_indent_datails_accessory_title);
			bt_indent_datails_state_finish = (Button)
					view.findViewById(R.id.bt_indent_datails_state_finish);
			view_indent_datails_lawyer_top = view.findViewById(R.id.view_indent_datails_lawyer_top);
			tv_indent_datails_description_title = (TextView)
					view.findViewById(R.id.tv_indent_datails_description_title);
			View_indent_datails_accessory_title_top = view.findViewById(R.id.View_indent_datails_accessory_title_top);
			iv_indent_datails_avatar = (ImageView) view.findViewById(R.id.iv_indent_datails_avatar);
			bt_indent_datails_words = (Button)view.findViewById(R.id.bt_indent_datails_words);
			v_indent_datails_words = view.findViewById(R.id.v_indent_datails_words);
			lv_indent_datails_words = (ListView)view.findViewById(R.id.lv_indent_datails_words);

			bt_indent_datails_demand.setOnClickListener(onDemandClickListener);
			bt_indent_datails_words.setOnClickListener(onWordsClickListener);
			
			lv_indent_datails_words.setOnItemClickListener(OnContractWordItemClickListener);
			rl_indent_datails_lawyer.setOnClickListener(OnDetailsClickListener);
			bt_indent_datails_state_finish.setOnClickListener(OnDemandStateFinish);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			// The callback fires before mRefreshView is looked up below, so a host reacting here
			// cannot yet use mRefreshView from this inflation. All other views are already bound
			// at this point.
			if(onIndentDetailsView != null)
				onIndentDetailsView.onViewCreated();
			
			mRefreshView = (PullToRefreshView) view.findViewById(R.id.indent_datails_refresh_view);
			// The footer starts hidden. Both refresh listeners forward to the host only when
			// onIndentDetailsView is set.
			mRefreshView.hideFooterView();
			mRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
		        @Override
		        public void onHeaderRefresh(PullToRefreshView view) {
		            if(onIndentDetailsView != null)
		            	onIndentDetailsView.OnHeaderRefresh();
		        }
		    });
		    mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
		        @Override
		        public void onFooterRefresh(PullToRefreshView view) {
		        	if(onIndentDetailsView != null)
		        		onIndentDetailsView.OnFooterRefresh();
		            
		        }
		    });
			
		}
		return view;
	}
	View.OnClickListener OnDemandStateFinish = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Forwards the order-finish button to the host and expects onIndentDetailsView to be
			// set.
			onIndentDetailsView.onOrderFinish();
		}
	};

	public void setShowDescription(){
		// Checks only that the title and the divider are bound, then also toggles the description
		// text. setHideDescription mirrors this with GONE.
		if(tv_indent_datails_description_title != null && View_indent_datails_accessory_title_top != null){
			tv_indent_datails_description_title.setVisibility(View.VISIBLE);
			View_indent_datails_accessory_title_top.setVisibility(View.VISIBLE);
			tv_indent_datails_description.setVisibility(View.VISIBLE);
		}
	}
	
	
	public void setHideDescription(){
		if(tv_indent_datails_description_title != null && View_indent_datails_accessory_title_top != null){
			tv_indent_datails_description_title.setVisibility(View.GONE);
			View_indent_datails_accessory_title_top.setVisibility(View.GONE);
			tv_indent_datails_description.setVisibility(View.GONE);
		}
	}
	
	
	@SuppressLint("InflateParams")
	public void AddAdjunct(List<FileList> fileListData) {
		// Clears rows left by an earlier call, so repeated calls replace the rows rather than
		// append to them. An empty list leaves the section blank.
		if(ll_indent_datails.getChildCount() != 0)
			ll_indent_datails.removeAllViews();
		for(int i = 0;i < fileListData.size(); i++){
			View view = layoutInflater.inflate(R.layout.item_adjunct, null);
			tv_adjunct = (TextView) view
					.findViewById(R.id.tv_adjunct);
			// The label joins name and suffix; for example, "contract" and "pdf" become
			// "contract.pdf".
			tv_adjunct.setText(fileListData.get(i).getFileName() + "."
					+ fileListData.get(i).getFileSuffix());
			// Storing the FileList as the row's tag lets onAdjunctClickListener pass it on to
			// onAccessoryItemClick.
			view.setTag(fileListData.get(i));
			view.setOnClickListener(this.onAdjunctClickListener);
			ll_indent_datails.addView(view);
		}
	}

	public void setShowOrderFinishButton() {
		if (bt_indent_datails_state_finish != null)
			bt_indent_datails_state_finish.setVisibility(View.VISIBLE);
	}

	public void setHideOrderFinishButton() {
		if (bt_indent_datails_state_finish != null)
			bt_indent_datails_state_finish.setVisibility(View.GONE);
	}

	public void setAccessoryTitleHide(){
		if(tv_indent_datails_accessory_title != null)
			tv_indent_datails_accessory_title.setVisibility(View.GONE);
	}
	
	public void setAccessoryTitleShow(){
		if(tv_indent_datails_accessory_title != null)
			tv_indent_datails_accessory_title.setVisibility(View.VISIBLE);
	}
	
	public void setLaywerId(String id){
		this.id = id;
	}
	
	public void setLaywerItemShow(String laywerID) {
		// An empty name hides both the lawyer row and its divider, and any other value shows both.
		// This method needs onCreateView to have run.
		if (laywerID.equals("")){
			rl_indent_datails_lawyer.setVisibility(View.GONE);
			view_indent_datails_lawyer_top.setVisibility(View.GONE);
		}
		else{
			view_indent_datails_lawyer_top.setVisibility(View.VISIBLE);
			rl_indent_datails_lawyer.setVisibility(View.VISIBLE);
		}
	}

	public void setDemandDescription(String Description) {
		if (tv_indent_datails_description != null)
			tv_indent_datails_description.setText(Description);
	}

	public String getDemandDescription() {
		if (tv_indent_datails_description != null)
			return (String) tv_indent_datails_description.getText();
		return null;
	}
	
	public void setHeadPortraitsUri(String uri){
		this.lawyerUri = uri;
		// ImageLoader fills the avatar view asynchronously. The uri is stored first, so a tap on
		// the lawyer row can pass it on before the image appears.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(uri, iv_indent_datails_avatar);
	}
	
	public void setLawyerPhone(String phone){
		if(tv_indent_datails_phone != null)
			tv_indent_datails_phone.setText(phone);
	}
	
	public String getLawyerPhone(){
		if(tv_indent_datails_phone != null)
			return (String) tv_indent_datails_phone.getText();
		return null;
	}

	public void setLawyerName(String name) {
		if (tv_indent_datails_lawyer != null){
			tv_indent_datails_lawyer.setText(name);
			// The displayed name also decides whether the lawyer row is visible, so
			// setLawyerName("") hides the row.
			this.setLaywerItemShow(name);
		}
	}

	public String getLawyerName() {
		if (tv_indent_datails_lawyer != null)
			return (String) tv_indent_datails_lawyer.getText();
		return null;
	}

	public void setOrderState(String state) {
		if (tv_indent_datails_state != null)
			tv_indent_datails_state.setText(state);
	}

	public String getOrderState() {
		if (tv_indent_datails_state != null)
			return (String) tv_indent_datails_state.getText();
		return null;
	}

	public void setOrderStateColor(String color) {
		// Color.parseColor accepts forms such as "#00b8ee" and throws IllegalArgumentException for
		// an unknown string. This setter needs onCreateView to have run.
		tv_indent_datails_state.setTextColor(Color.parseColor(color));
	}

	public void setIndentDatails(String Datails) {
		if (tv_indent_datails != null)
			tv_indent_datails.setText(Datails);
	}
	public String getIndentDatails(){
		if(tv_indent_datails != null)
			return (String) tv_indent_datails.getText();
		return null;
	}
	
	/**
	 * 订单的合同文书列表
	 * @param dataList
	 */
	
	public void setContractWordItem(List<ContractWords> dataList){
		// Each call replaces list and builds a new adapter over it, which keeps item positions
		// aligned with the click handler.
		list = dataList;
		ContractWordAdapter contractWordAdapter = new ContractWordAdapter(list,layoutInflater);
		lv_indent_datails_words.setAdapter(contractWordAdapter);
	}

}
