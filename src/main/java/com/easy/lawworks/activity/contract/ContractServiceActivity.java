/*
 * Drives a contract service screen for writing or reviewing contracts, chosen by the "serviceType"
 * extra. A fragment shows the form, and this activity answers its callbacks through
 * contractServiceViewListener. The activity loads the product catalogue from the network, falling
 * back to a SharedPreferences copy, and splits it into parent categories with their child products
 * for a picker dialog. A broadcast receiver adds accessories as uploads finish, voice input
 * appends recognised speech to the requirement text, and a commit sends the form and then opens
 * PayFormActivity with the order.
 */
package com.easy.lawworks.activity.contract;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.easy.lawworks.R;
import com.easy.lawworks.activity.Config;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.Accessory;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.ProductInfo;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.receiver.AccessoryMessageBroadCast;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.view.contract.ContractServiceFragment;
import com.easy.lawworks.view.contract.ContractTypeSelectDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ContractServiceActivity extends BaseCommonActivity {

	/**
	 * Rebuilt on each voice-input tap; any previous instance is dismissed first.
	 */
	private  BaiduASRDigitalDialog mDialog = null;
    /**
     * Created in onNavigationBarCreated, so voice input relies on that callback having run first.
     */
    private DialogRecognitionListener mRecognitionListener;
	ContractServiceFragment contractServiceFragment;			// 合同服务页面
	/**
	 * Kept in the same order as childProductList, so a parent's position is also the index of its
	 * child list.
	 */
	ArrayList<ProductInfo> parentProductList; 	// 父类产品列表
	ArrayList<List<ProductInfo>> childProductList; 	// 子类产品列表
	/**
	 * Null until the user confirms a child product; the skip button resets it to null, after which
	 * commit is refused.
	 */
	ProductInfo selectProduct;				// 当前需要的产品
	private int serviceType;				// 服务类型
	/**
	 * Registered at the end of onCreate. Its acessoryListener being non-null marks it as still
	 * registered, which onDestroy checks.
	 */
	AccessoryMessageBroadCast accessoryMessageBroadCast; // 广播接收器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle means a fresh start, so the fragment is created here. Otherwise the
		// restored fragment is reused rather than adding a second one.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			contractServiceFragment = new ContractServiceFragment();
			contractServiceFragment.contractServiceViewListener = contractServiceViewListener;
			ft.add(R.id.base_middle_content, contractServiceFragment);
			ft.commit();
		} else {
			// Restored fragments come back without their listeners.
			contractServiceFragment = (ContractServiceFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			contractServiceFragment.contractServiceViewListener = contractServiceViewListener;
		}

		accessoryMessageBroadCast = new AccessoryMessageBroadCast();
		accessoryMessageBroadCast.acessoryListener = new AccessoryMessageBroadCast.AcessoryListener(){

			@Override
			public void onNewAccessoryUploadSuccess(Intent intent) {
				try {
					String result = intent.getStringExtra("data");
					JSONObject json = new JSONObject(result);
					String fileName = json.getString("fileName");
					String fileSuffix =json.getString("fileSuffix");
					String relactionId = json.getString("id");
					String fileUrl = json.getString("fileUrl");
					LogUtils.show("fileName: " + fileName);
					LogUtils.show("fileSuffix: " + fileSuffix);
					LogUtils.show("relactionId: " + relactionId);
					LogUtils.show("fileUrl: " + fileUrl);
					
					if(contractServiceFragment != null){
						contractServiceFragment.addAccessoryItemView(new Accessory(relactionId, fileName, fileSuffix, fileUrl));
					}
					
				}catch (JSONException e) {  
		            e.printStackTrace(); 
		        }catch(Exception e){
		        	e.printStackTrace(); 
		        }
			}
			
		};
		
		IntentFilter filter =new IntentFilter();
		filter.addAction("AccessoryUploadSuccess");
		// The receiver hears only the "AccessoryUploadSuccess" action.
		this.registerReceiver(accessoryMessageBroadCast, filter);
	}
	
	
	
	/*******************************************************
	 * 导航栏的事件
	 ******************************************************/

	@Override
	public void OnClickNaviLeftButton(View view) {
		// The left navigation button and the back key both go through Exit, which unregisters the
		// receiver before finishing.
		Exit();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back still reaches super.onKeyDown after Exit, so the base class also handles the key.
	    if(keyCode==KeyEvent.KEYCODE_BACK){  
	    	Exit();  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}
	
	/********************************************************
	 * override
	 ********************************************************/
	
	@Override
	public void onNavigationBarCreated() {
		this.setMiddleContentWeight(1.0f);
		// Falls back to 8 when the extra is absent. Any value other than write_contract gets the
		// review title here and is filtered as check_contract in parseJsonToContractArray.
		serviceType = getIntent().getIntExtra("serviceType", 8);
	
		if(serviceType == Constants.ServiceType.write_contract.getValue())
			navigationBarFragment.SetNavigationTitle("代写合同");
		else
			navigationBarFragment.SetNavigationTitle("审核合同");
			
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector,0);
		
		mRecognitionListener = new DialogRecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                // Only the first recognition candidate is used, and it is appended to whatever
                // text the field already holds.
                ArrayList<String> rs = results != null ? results
                        .getStringArrayList("results_recognition") : null;
                if (rs != null && rs.size() > 0) {
                	String inputContentStr = contractServiceFragment.requirementEditText.getText().toString();
                	inputContentStr += rs.get(0);
                	contractServiceFragment.requirementEditText.setText(inputContentStr);
                }
            }
        };
		
		
	}

	/*******************************************************
	 * UI Interaction
	 ******************************************************/
	

	ContractServiceFragment.ContractServiceViewListener contractServiceViewListener = new ContractServiceFragment.ContractServiceViewListener() {

		@Override
		public void onViewCreated() {
			// Built from the logged-in user's upload path and upload key, joined by the platform
			// file separator.
			String webSite = LoginUser.shareInstance().getUfPath() + File.separator + LoginUser.shareInstance().getUserUploadKey();
			if(TextUtils.isEmpty(webSite))
				contractServiceFragment.websiteTextView.setText("");
			else
				contractServiceFragment.websiteTextView.setText(webSite);
			
			// Fires the catalogue request only once the fragment's views exist, since the loading
			// and picker code touches them.
			loadProductInfo();
		}

		@Override
		public void onClickSelectContractTypeView() {
			LogUtils.e("onClickSelectContractTypeView");
			// An empty parent list means the catalogue is unavailable, either because loading
			// failed with no cache or because nothing matched the service type.
			if(parentProductList == null || parentProductList.size() == 0){
				ViewUtils.showShortToast(ContractServiceActivity.this, "无可用的产品分类");
				return;
			}
			
			final ContractTypeSelectDialog dialog = new ContractTypeSelectDialog(ContractServiceActivity.this, R.style.CustomDialog);
			dialog.contractTypeSelectDialogListener = new ContractTypeSelectDialog.ContractTypeSelectDialogListener(){

				@Override
				public void onClickCloseButton() {
					dialog.dismiss();
				}

				@Override
				public void onViewCreated() {
					dialog.SetContractParentCategoryData(parentProductList);
					// Starts by showing the children of the first parent, matching the first child
					// that parseJsonToContractArray marks as selected.
					dialog.SetContractChildCategoryData(childProductList.get(0));
				}

				@Override
				public void onParentCategorySelected(
						ProductInfo productInfo, int selectedPosiotn) {
					LogUtils.e(productInfo.getProName() + "--" + selectedPosiotn);
					// Uses the parent's position as the index into childProductList, which holds
					// because both lists are built in the same loop order.
					dialog.SetContractChildCategoryData(childProductList.get(selectedPosiotn));
				}

				@Override
				public void onChildCategorySelected(
						ProductInfo serviceContract, int selectedPosiotn) {
					LogUtils.e(serviceContract.getServiceName() + "--" + selectedPosiotn);
				}

				@Override
				public void onClickConfirmButton(
						ProductInfo serviceContract) {
					// The dialog can pass null when no child is chosen, so the assignment is
					// checked before the label is updated.
					selectProduct = serviceContract;
					if(selectProduct == null){
						ViewUtils.showSimplePromptDialog(
								ContractServiceActivity.this, "请选择合同分类",
								"确定");
						return;
					}
					// The label shows name and price, for example "Lease(￥200)" for a product
					// named Lease priced 200.
					contractServiceFragment.selectedContractTypeTextView.setText(serviceContract.getServiceName()+ "(￥" + serviceContract.getServicePrice() + ")");
					contractServiceFragment.selectedContractTypeTextView.setTextColor(getResources().getColor(R.color.navigation_bg_color));
					dialog.dismiss();
				}

				@Override
				public void onClickSkipButton() {
					selectProduct = null;
					contractServiceFragment.selectedContractTypeTextView.setText("不确定合同类型");
					contractServiceFragment.selectedContractTypeTextView.setTextColor(getResources().getColor(R.color.navigation_bg_color));
					dialog.dismiss();
				}
				
			};

			// Preselects the first child of the first parent so the dialog opens with a choice
			// that confirm can return.
			if(childProductList.size() > 0 && childProductList.get(0).size() > 0)
				dialog.childContractCategory = childProductList.get(0).get(0);
			dialog.show();
		}

		@Override
		public void onClickCommitButton() {
			
			// Also stops commits after the skip button, since skip sets selectProduct back to
			// null.
			if(selectProduct == null){
				ViewUtils.showSimplePromptDialog(
						ContractServiceActivity.this, "请选需要的产品",
						"确定");
				return;
			}
			final String requirementDes = contractServiceFragment.requirementEditText.getText().toString().trim();
			// Only writing a contract warns about a missing accessory; review requests are
			// submitted at once.
			if(serviceType == Constants.ServiceType.write_contract.getValue()){
				if(contractServiceFragment.accessoryList == null || contractServiceFragment.accessoryList.size() == 0){
					// 提示没有附件
					final PromptDialog promptDialog = new PromptDialog(ContractServiceActivity.this, R.style.CustomDialog);
					promptDialog.promptDialogListener = new PromptDialog.PromptDialogListener(){

						@Override
						public void onViewCreated() {
							promptDialog.promptContentTextView.setText("你还未上传附件\n是否需要上传附件?");
							// The confirm button here means "go back and upload", and only the
							// cancel button goes on to submit.
							promptDialog.SetConfirmButtonText("返回");
							promptDialog.SetCancelButtonText("不用上传,提交");
						}

						@Override
						public void onClickConfirmButton() {
							promptDialog.dismiss();
						}

						@Override
						public void onClickCancelButton() {
							promptDialog.dismiss();
							CommitRequireData(requirementDes);
						}
						
					};
					promptDialog.show();
				}else
					CommitRequireData(requirementDes);
			}else
				CommitRequireData(requirementDes);
		}
		/*********************************************删除附件*******************************************************/
		@Override
		public void onBeginDeleteAccessoryItem(final View view) {
			showLoadingDialog("正在删除...");
			// The row view's tag holds its Accessory, so the same view is removed from the layout
			// once the server agrees.
			final Accessory accessory = (Accessory) view.getTag();
			String accessoryId = accessory.getAccessoryId();
			LoginAction action = new LoginAction();
			action.deleteAccessory(accessoryId, new NetRequestCallBack(){

				@Override
				public void onSuccess(String result) {
					closeLoadingDialog();
					try {
						JSONObject json = new JSONObject(result);
						String errorCode = json.getString("errorCode");
						// An errorCode of "1" means success. Any other code keeps the row and
						// shows the server's errorMessage.
						if(errorCode != null && errorCode.equals("1")){
							contractServiceFragment.accessoryList.remove(accessory);
							contractServiceFragment.accessoryLinearLayout.removeView(view);
						}else
							ViewUtils.showSimplePromptDialog(ContractServiceActivity.this, json.optString("errorMessage"), "确定");
					}catch (JSONException e) {  
			            e.printStackTrace(); 
			        }catch(Exception e){
			        	e.printStackTrace(); 
			        }
				}

				@Override
				public void onFailure(int errorCode, int stateCode,
						String failureInfo) {
					closeLoadingDialog();
					LogUtils.show(failureInfo);
					ViewUtils.showShortToast(ContractServiceActivity.this, failureInfo);
				}
				
			});
		}

		@Override
		public void onClickVoiceInputButton() {
			if (mDialog != null) {
                mDialog.dismiss();
            }
            Bundle params = new Bundle();
            params.putString("open_api_key",
                    "YOUR_BAIDU_API_KEY");
            params.putString("open_secret_key",
                    "YOUR_BAIDU_SECRET_KEY");
            params.putInt("BaiduASRDigitalDialog_theme",
                    Config.DIALOG_THEME);
            mDialog = new BaiduASRDigitalDialog(ContractServiceActivity.this, params);
            mDialog.setDialogRecognitionListener(mRecognitionListener);
            // The remaining options go into the dialog's own params bundle after it is built,
            // covering recognition property, language and the start, end and tip tones.
            params = mDialog.getParams();
            params.putInt("prop", Config.CURRENT_PROP);
            params.putString("language",
                    Config.getCurrentLanguage());

            Log.e("DEBUG", "Config.PLAY_START_SOUND = " + Config.PLAY_START_SOUND);
            params.putBoolean("start_tone_enable",
                    Config.PLAY_START_SOUND);
            params.putBoolean("end_tone_enable",
                    Config.PLAY_END_SOUND);
            params.putBoolean("tips_tone_enable",
                    Config.DIALOG_TIPS_SOUND);
			
            mDialog.show();
		}

		
	};
	
	/*******************************************************
	 * private method
	 ******************************************************/
	private void Exit() {
		try {
			// Clearing the listener first tells onDestroy that the receiver is already gone, and
			// stops late broadcasts from touching the fragment. The catch covers a receiver that
			// is already unregistered.
			accessoryMessageBroadCast.acessoryListener = null;
			this.unregisterReceiver(accessoryMessageBroadCast);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Exit and a successful commit unregister the receiver (and clear its listener) themselves.
		if (accessoryMessageBroadCast.acessoryListener != null)
			this.unregisterReceiver(accessoryMessageBroadCast);
		super.onDestroy();
	}
	
	/**
	 * Requires a non-null selectProduct, which onClickCommitButton checks before any path reaches
	 * here.
	 */
	private void CommitRequireData(String requirementDes){
		showLoadingDialog("正在提交...");
		List<String> fileArr = new ArrayList<String>();
		// Sends only accessory ids, skipping null entries, so an empty list submits with no
		// attachments.
		if (contractServiceFragment.accessoryList != null && contractServiceFragment.accessoryList.size() > 0) {
			for (Accessory accessory : contractServiceFragment.accessoryList) {
				if (accessory != null)
					fileArr.add(accessory.getAccessoryId());
			}
		}
		
		LoginAction action = new LoginAction();
		
		// Sends the service type, description, product id, attachment ids and the fragment's role
		// value. The server's reply decides whether the order page opens.
		action.commitRequirement(String.valueOf(serviceType), requirementDes, String.valueOf(selectProduct.getServiceId()), fileArr, contractServiceFragment.roleType.getValue(), new NetRequestCallBack(){

			@Override
			public void onSuccess(String result) {
				closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(result);
					String errorCode = json.getString("errorCode");
					String errorMessage = json.getString("errorMessage");
					// On success the order number and creation time are read from "jsonMap". A
					// missing key falls into the parse-failure prompt below.
					if(errorCode != null && errorCode.equals("1")){
						JSONObject jsonObject = json.getJSONObject("jsonMap");
						String orderNo = jsonObject.getString("orderNo");
						String orderCreateTime = jsonObject.getString("orderCreateTime");
						LogUtils.show("orderNo: " + orderNo);
						LogUtils.show("orderCreateTime: " + orderCreateTime);

						pushToCommitResultActivity(orderNo, orderCreateTime);
					}else{
						ViewUtils.showSimplePromptDialog(ContractServiceActivity.this, errorMessage, "确定");
					}
				}catch (JSONException e) {  
		            e.printStackTrace(); 
		            ViewUtils.showSimplePromptDialog(ContractServiceActivity.this, "数据解析失败", "确定");
		        }catch(Exception e){
		        	e.printStackTrace(); 
		        	ViewUtils.showSimplePromptDialog(ContractServiceActivity.this, "获取数据失败", "确定");
		        }
			}

			@Override
			public void onFailure(int errorCode, int stateCode,
					String failureInfo) {
				closeLoadingDialog();
				Toast.makeText(ContractServiceActivity.this, failureInfo, Toast.LENGTH_SHORT).show();
			}
			
		});
	} 
	
	
	
	private void pushToCommitResultActivity(String orderNo, String orderTime){
		try {
			// Clears the listener and unregisters before leaving, as Exit does, so onDestroy skips
			// a second unregister.
			accessoryMessageBroadCast.acessoryListener = null;
			this.unregisterReceiver(accessoryMessageBroadCast);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("orderTime", orderTime);
		intent.putExtra("orderType", serviceType);
		intent.putExtra("orderContractType", selectProduct.getServiceName());
		// Always a single unit, so the total equals the unit price. Multiplying by 1d widens it to
		// a double, making a price of 200 the extra 200.0.
		intent.putExtra("serviceNumber", 1);
		intent.putExtra("serviceTotalPrice",selectProduct.getServicePrice() * 1d);
		intent.setClass(this, PayFormActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Rebuilds both lists from scratch. Products whose service type differs from the filter are
	 * dropped, and the first product seen for each proId becomes that parent. For example, entries
	 * (proId 3, a), (3, b), (5, c) give parents [a, c] and children [[a, b], [c]].
	 */
	private void parseJsonToContractArray(String json){
		try {
			// The lists are replaced before parsing, so a failure leaves them empty rather than
			// holding stale data.
			parentProductList = new ArrayList<ProductInfo>();
			childProductList = new ArrayList<List<ProductInfo>>();
			int filterServiceType;
			if(serviceType == Constants.ServiceType.write_contract.getValue())
				filterServiceType = Constants.ServiceType.write_contract.getValue();
			else
				filterServiceType = Constants.ServiceType.check_contract.getValue();
			
			// With an empty string the lists stay empty, so the picker later reports that no
			// categories exist.
			if(!TextUtils.isEmpty(json)){
				Gson gson = new Gson();
				List<ProductInfo> list = gson.fromJson(json, new TypeToken<List<ProductInfo>>() {}.getType());  
				ArrayList<Integer> parentIdList = new ArrayList<Integer>();
				for (ProductInfo productInfo : list) {
					// parentIdList stops a proId from being added twice, and keeps the parent
					// order that matches the JSON order.
					if (!parentIdList.contains(productInfo.getProId()) && productInfo.getProServiceType() == filterServiceType) {
						parentIdList.add(productInfo.getProId());
						parentProductList.add(productInfo);
						LogUtils.show(productInfo.getProId() + productInfo.getProName());
					}
				}
				
				for (ProductInfo parentProductInfo : parentProductList) {
					ArrayList<ProductInfo> childProductInfoList = new ArrayList<ProductInfo>();
					for (ProductInfo childProductInfo : list) {
						// A child group also includes the entry that stands as its parent, because
						// each match is by proId alone.
						if (childProductInfo.getProId() == parentProductInfo.getProId() && childProductInfo.getProServiceType() == filterServiceType) {
							childProductInfoList.add(childProductInfo);
						}
					}
					childProductList.add(childProductInfoList);
				}
				// Marks the first child of the first parent as selected. When nothing matched,
				// get(0) throws and the outer catch swallows it, leaving the lists empty.
				childProductList.get(0).get(0).setSelected(true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows a loading dialog that every path through the callback closes. Success refreshes the
	 * local cache, while a parse error or network failure falls back to it.
	 */
	private void loadProductInfo(){
		showLoadingDialog("正在加载产品信息...");
		LoginAction action = new LoginAction();
		action.getProductList(new NetRequestCallBack(){

			@Override
			public void onSuccess(String result) {
				closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(result);
					String errorCode = json.getString("errorCode");
					// A reply whose errorCode is not "1" parses cleanly but neither loads nor
					// falls back, so the lists keep their earlier contents.
					if(errorCode != null && errorCode.equals("1")){
						JSONObject jsonObject = json.getJSONObject("jsonMap");
						JSONArray jsonArray = jsonObject.getJSONArray("productInfoVoList");
						String jsonStr = jsonArray.toString();
						LogUtils.show("从网络获取的合同分类数据");
						LogUtils.show(jsonStr);
						// Saves the raw array JSON plus a flag, so loadLocalPruductInfoCache can
						// tell a saved empty string from nothing saved.
						SharedPreferences settings = getSharedPreferences("productInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
				    	editor.putString("productInfoStr", jsonStr);
						editor.putBoolean("productInfoCached", true);
						// Commits the cache before parsing, so the cached copy is kept even if
						// parsing then fails.
						editor.commit();
						parseJsonToContractArray(jsonStr);
					}
				}catch (JSONException e) {  
		            e.printStackTrace(); 
					loadLocalPruductInfoCache();
		        }catch(Exception e){
		        	e.printStackTrace(); 
		           loadLocalPruductInfoCache();
		        }
			}

			@Override
			public void onFailure(int errorCode, int stateCode,
					String failureInfo) {
				closeLoadingDialog();
				loadLocalPruductInfoCache();
			}
			
		});
	}
	
	/**
	 * Reads the same "productInfo" preferences written in loadProductInfo.
	 */
	private void loadLocalPruductInfoCache(){
		SharedPreferences settings = getBaseContext().getSharedPreferences("productInfo", Context.MODE_PRIVATE);
		boolean productInfoCached = settings.getBoolean("productInfoCached", false);
		// Without the flag nothing is parsed, and the lists keep whatever they held before, null
		// on a first load.
		if(productInfoCached){
			LogUtils.show("使用本地缓存的合同分类数据");
			String jsonStr = settings.getString("productInfoStr", "");
			parseJsonToContractArray(jsonStr);
		}
	}
}
