/*
 * Loads and shows the current user's orders in a pull-to-refresh list. getData asks LoginAction
 * for the order list of LoginUser's id, and parseData turns the JSON reply into Indent rows in the
 * static listData. The IndentContentListener then hears onLoadSuccess or onLoadFailure and can
 * call setData to build an IndentAdapter over that list. Taps open IndentDetailsActivity with the
 * tapped row's fields as extras, read from listData by position. Pull gestures and view creation
 * are only forwarded to the listener.
 */
package com.easy.lawworks.view.mine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.indent.IndentDetailsActivity;
import com.easy.lawworks.bean.Indent;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.adapter.IndentAdapter;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndentContentFragment extends Fragment {

	/** 刷新 */
	public PullToRefreshView mRefreshView;

	/** 列表 */
	public ListView lv_indent;

	/** 状态 */
	public Constants.ExecuteStatus executeStatus;

	/** 监听事件 */
	public IndentContentListener indentContentListener;
	/**
	 * Static, so every instance shares one list, and each parseData call replaces it; null until
	 * the first parse.
	 */
	public static List<Indent> listData;

	/**
	 * Scratch fields overwritten for each row in parseData; after a parse they hold the last row's
	 * values.
	 */
	private String orderNo;
	private String contractName;
	private String id;
	private String lastUpdateTime;
	private String progressStatus;
	private String progressStatusName;
	private String requirementType;
	private String requirementTypeName;
	private String comeFrom;

	/**
	 * < ——————————————————————— onCreateView 初始化
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = null;
		if (inflater != null) {
			contentView = inflater.inflate(R.layout.folder_content_fragment,
					null);

			// < module, 刷新 -->
			mRefreshView = (PullToRefreshView) contentView
					.findViewById(R.id.contacts_refresh_view);
			mRefreshView.hideFooterView();
			mRefreshView
					.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

						@Override
						public void onHeaderRefresh(PullToRefreshView view) {
							if (indentContentListener != null) {
								indentContentListener.OnHeaderRefresh();
							}
						}
					});

			mRefreshView
					.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

						@Override
						public void onFooterRefresh(PullToRefreshView view) {
							if (indentContentListener != null) {
								indentContentListener.OnFooterRefresh();
							}
						}
					});

			lv_indent = (ListView) contentView.findViewById(R.id.lv_indent);
			lv_indent.setOnItemClickListener(onIndentItemClickListener);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentView.setLayoutParams(layoutParams);
			// Fired only when a view was built, so the listener can rely on lv_indent being set.
			if (indentContentListener != null) {
				indentContentListener.onViewCreated();
			}
		}
		return contentView;
	}

	// 点击事件跳转到订单详情界面
	AdapterView.OnItemClickListener onIndentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Data comes from listData, not from the adapter, so positions match only when the
			// adapter was built from that same list, as setData() does.
			Intent intent = new Intent(getActivity().getApplicationContext(), IndentDetailsActivity.class);
			intent.putExtra("orderId",listData.get(position).getId());
			intent.putExtra("OrderNo",listData.get(position).getOrderNo());
			intent.putExtra("LastUpdateTime",listData.get(position).getLastUpdateTime());
			// The two type fields are passed as strings via toString().
			intent.putExtra("RequirementType",listData.get(position).getRequirementType().toString());
			intent.putExtra("ProgressStatus",listData.get(position).getProgressStatus().toString());
			intent.putExtra("contractName",listData.get(position).getContractName());
			intent.putExtra("comeFrom",listData.get(position).getComeFrom());
			intent.putExtra("position",position);
			startActivity(intent);
		}
	};

	public void getData() {
		LoginAction loginAction = new LoginAction();
		// The request is keyed by the logged-in user's id from LoginUser.
		String participantId = LoginUser.shareInstance().getId();
		loginAction.indentList(participantId, new NetRequestCallBack() {

			@Override
			public void onSuccess(String resultInfo) {
				LogUtils.show("合同列表成功");
				// parseData runs before onLoadSuccess, so the listener already sees the new list
				// through getIntentList. A reply it cannot read fully is reported as a failure.
				boolean parsed = parseData(resultInfo);
				if (indentContentListener != null && parsed) {
					indentContentListener.onLoadSuccess();
				} else if (indentContentListener != null) {
					// The raw reply text is passed as the failure info.
					indentContentListener.onLoadFailure(resultInfo);
				}
			}

			@Override
			public void onFailure(int errorCode, int errorNo, String strMsg) {
				LogUtils.d("合同列表失败:errorCode=" + errorCode + " stateCode="
						+ errorNo + " failureInfo=" + strMsg);
				if (indentContentListener != null) {
					indentContentListener.onLoadFailure(strMsg);
				}
			}
		});
	}

	// 对请求的结果解析
	protected boolean parseData(String result) {
		// Replaced before parsing. An errorCode other than "1" leaves it empty, and a
		// JSONException leaves only the rows parsed so far; both return false.
		listData = new ArrayList<Indent>();
		try {
			// Example: errorCode "1" with a jsonMap.orderList of two objects yields two rows and
			// true; errorCode "0" yields an empty list and false. A missing errorCode key makes
			// getString throw, which also gives false.
			JSONObject jobj = new JSONObject(result);
			String errorCode = jobj.getString("errorCode");
			if (errorCode != null && errorCode.equals("1")) {
				JSONObject jsonMap = jobj.getJSONObject("jsonMap");
				JSONArray orderList = jsonMap.getJSONArray("orderList");
				for (int i = 0; i < orderList.length(); i++) {
					// All nine keys are required for each row; one missing key ends the parse at
					// that row.
					contractName = orderList.optJSONObject(i).getString(
							"contractName");
					id = orderList.optJSONObject(i).getString("id");
					orderNo = orderList.optJSONObject(i).getString("orderNo");
					lastUpdateTime = orderList.optJSONObject(i).getString(
							"lastUpdateTime");
					progressStatus = orderList.optJSONObject(i).getString(
							"progressStatus");
					progressStatusName = orderList.optJSONObject(i).getString(
							"progressStatusName");
					requirementType = orderList.optJSONObject(i).getString(
							"requirementType");
					requirementTypeName = orderList.optJSONObject(i).getString(
							"requirementTypeName");
					comeFrom = orderList.optJSONObject(i).getString("comeFrom");
					Indent pushIndent = new Indent(contractName, id,
							lastUpdateTime, orderNo, progressStatus,
							requirementType, progressStatusName,
							requirementTypeName, comeFrom);
					listData.add(pushIndent);

				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the static list reference, which the next parse replaces with a new list.
	 */
	public List<Indent> getIntentList() {
		return listData;
	}

	public void setData() {
		// Builds the adapter over the static listData, so it shows whatever the last parseData
		// left, including an empty list after a rejected reply.
		IndentAdapter indentAdapter = new IndentAdapter(listData,
				getActivity().getLayoutInflater());
		lv_indent.setAdapter(indentAdapter);
	}
	/**
	 * Shows a list chosen by the caller; item clicks still read the static listData.
	 */
	public void setData(List<Indent> listData,LayoutInflater inflater) {
		IndentAdapter indentAdapter = new IndentAdapter(listData,
				inflater);
		lv_indent.setAdapter(indentAdapter);
	}
	public static interface IndentContentListener {

		/**
		 * Not called anywhere in this class; taps go straight to IndentDetailsActivity instead.
		 */
		public void onClickIndentContenItemView(Indent folder, int position);

		public void OnHeaderRefresh();

		public void OnFooterRefresh();

		public void onLoadSuccess();

		public void onLoadFailure(String failureInfo);

		public void onViewCreated();
	}

}
