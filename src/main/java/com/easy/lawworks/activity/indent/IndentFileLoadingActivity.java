/*
 * Shows one contract file passed in the intent extras, downloads it into an "EasyLawWork" folder
 * on external storage, and opens it in WPS. The activity gives its fragment a callback object. The
 * fragment calls back for the picture, name and size, and for download, open, email, URL and path
 * requests. Download callbacks only post messages to a handler, which updates the fragment's text
 * and buttons on the main thread. The tag field blocks a second download while one is running, and
 * either outcome resets it.
 */
package com.easy.lawworks.activity.indent;

import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.interfaces.MyRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.NetWorkUtils;
import com.easy.lawworks.view.indent.IndentFileLoadingFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class IndentFileLoadingActivity extends BaseCommonActivity
{
	
	private IndentFileLoadingFragment indentFileLoadingFragment;
	private Context context;
	private String pic;
	private String ContractName;
	private String ContractSize;
	private String FileSuffix;
	private String fileName;
	private String FileUrl;
	private String downLoadUrl;
	private String demand;
	private String  fileId;
	// 1: 可以开始下载, 0: 正在下载
	private int tag=1;
	private String btAccount=null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is created and the callback wired on first creation. After recreation the
		// restored fragment is found again and gets the callback.
		context=getApplicationContext();
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			indentFileLoadingFragment = new IndentFileLoadingFragment();
			indentFileLoadingFragment.indentFileLoadingView = indentFileLoadingView;
			ft.add(R.id.base_middle_content, indentFileLoadingFragment);
			ft.commit();
		} else {
			// Restored fragments come back without their listeners.
			indentFileLoadingFragment = (IndentFileLoadingFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			indentFileLoadingFragment.indentFileLoadingView = indentFileLoadingView;
		}
		pic = getIntent().getStringExtra("pic");
		ContractName = getIntent().getStringExtra("ContractName");
		ContractSize = getIntent().getStringExtra("ContractSize");
		FileUrl=getIntent().getStringExtra("FileUrl");
		demand=getIntent().getStringExtra("demand");
		FileSuffix=getIntent().getStringExtra("FileSuffix");
		fileId=getIntent().getStringExtra("fileId");
		
	}
	/**
	 * The callback the fragment uses to reach this activity. As a field initializer it exists
	 * before onCreate runs, so it is already non-null when handed to a new or restored fragment.
	 */
	IndentFileLoadingFragment.IndentFileLoadingView indentFileLoadingView=new IndentFileLoadingFragment.IndentFileLoadingView() {
		
		@Override
		public void onViewCreated() {
			// commit only schedules the transaction, so the extras read later in onCreate are
			// already set when the fragment's view calls this.
			indentFileLoadingFragment.setPic(pic);
			// Same name that getFileName builds: "lease" with suffix "docx" shows "lease.docx".
			indentFileLoadingFragment.setContractName(ContractName+"."+FileSuffix);
			indentFileLoadingFragment.setContractSize(ContractSize);
		}
		@Override
		public void DownLoading() {
			// While tag is 0 the tap only shows a toast. Tag drops to 0 before getData, so a
			// second tap during the download cannot start another one.
			if(tag==0){
				Toast.makeText(context, "文件正在下载中...", Toast.LENGTH_SHORT).show();
			}
			if (tag==1) {
				tag=0;
				getData();
				MobclickAgent.onEvent(IndentFileLoadingActivity.this, "indent_file_download");
			}
		}
		
		@Override
		public void CheckFile() {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("openMode", "readMode");// 只读打开
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// Explicit component in the WPS package. If it is not installed,
			// ActivityNotFoundException is caught and the user is told.
			intent.setClassName("cn.wps.moffice_eng",
					"cn.wps.moffice.documentmanager.PreStartActivity2");// 要打开的应用程序的包名，并且要指定出要打开的Activity
			File externalStorage = Environment.getExternalStorageDirectory();
			// Builds the same path that getDirPath plus getFileName give the download, so WPS
			// opens the file written there. It does not check that the file exists.
			File openUrl=new File(externalStorage.getPath() + "/EasyLawWork/" + ContractName + "."+FileSuffix);
			Uri uri = Uri.fromFile(openUrl);// 查看文件的路径
			
	        LogUtils.show("openUrl="+openUrl);
			LogUtils.show("uri= "+uri);
			intent.setData(uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				
			anf.printStackTrace();
			Toast.makeText(context, "wps应用未安装，请去应用市场下载", Toast.LENGTH_LONG).show();

			}
			MobclickAgent.onEvent(IndentFileLoadingActivity.this, "indent_look_file");
			
		}
		
		@Override
		public String SendEmail() {
			MobclickAgent.onEvent(IndentFileLoadingActivity.this, "indent_send_email");
			// Hands the file id back to the fragment, which does the sending.
			return fileId;
		}
		
		@Override
		public String getUrl() {
			
			return getDownLoadUrl();
		}
		
		@Override
		public String getPath() {
			return getDirPath()+"/"+getFileName();
		}
	};
	/**
	 * 下载文件，并通过handler通知下载进度和结果
	 */
	private void getData() {
		
		// Re-reads the suffix from the extra, so the target path and the suffix passed to the
		// download both use the intent's value.
		FileSuffix=getIntent().getStringExtra("FileSuffix");
		 System.out.println(getDownLoadUrl());
			// The target path matches getPath(). The callbacks below touch no views. They set tag
			// and post a message, and the handler applies the change.
			NetWorkUtils.DownLoadFile(getDownLoadUrl(), getDirPath()+"/"+getFileName(),FileSuffix,
					new MyRequestCallBack() {
						
						@Override
						public void onSuccess(int ResponseCode) {
							// Reset before posting, so a tap on the completion text can start a
							// new download.
							tag=1;
							Message msg=new Message();
							msg.what=ONSUCESS;
							handler.sendMessage(msg);
							
						}
						
						@Override
						public void onLoading(double percent) {
							Message msg=new Message();
							msg.what=ONLODING;
							msg.obj=percent;
							handler.sendMessage(msg);
						}
						
						@Override
						public void onFailure(int ResponseCode) {
							tag=1;
							Message msg=new Message();
							msg.what=ONFAILURE;
							handler.sendMessage(msg);
						}
					});
	}

	

	/**
	 * Values for Message.what, shared by the download callbacks and the handler switch.
	 */
	private final int ONSUCESS=0;
	private final int ONFAILURE=1;
	private final int ONLODING=2;
	/**
	 * Created without a Looper while the activity is built, so it binds to the main thread and can
	 * safely call the fragment's view setters.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ONSUCESS:
				Toast.makeText(getApplicationContext(), "下载成功: 请查看文件", Toast.LENGTH_SHORT).show();
				indentFileLoadingFragment.setFilePreviewColor();
				break;
			case ONFAILURE:
				Toast.makeText(getApplicationContext(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case ONLODING:
				// The boxed Double put in obj by onLoading.
				double progress=(Double) msg.obj;
				// The pattern cuts to a whole number with no decimals: 37.6 gives "37" and 99.6
				// gives "99". Only a full "100" shows the completion text and buttons.
				DecimalFormat df=new DecimalFormat("######0");
				df.setRoundingMode(RoundingMode.DOWN);
				String result = df.format(progress);
				if(result.equals("100")){
					indentFileLoadingFragment.setDownLoad("文档下载完成,点击则重新下载");
				}else{
				indentFileLoadingFragment.setDownLoad("文档下载中..."+result+"%");
				}
				// Preview and email buttons appear only once the floored progress reaches exactly
				// 100.
				if (result.equals("100")) {
					
				indentFileLoadingFragment.setBtLoadingPreviewVISIBLE();
				indentFileLoadingFragment.setBtSendEmailVISIBLE();
				}
				break;
			}
		}
		
	};
	
	/**
	 * 获取下载文件的保存路径
	 * @return
	 */
	public String getDirPath() {
		File externalStorage = Environment.getExternalStorageDirectory();
		File destDir = new File(externalStorage.getPath() + "/EasyLawWork");
		// Creates only the last folder level, and only when it is missing. The mkdir result is
		// ignored.
		if (!destDir.exists() && !destDir.isDirectory()) {
			destDir.mkdir();
		}
		return destDir.getPath();
	}
	/**
	 * 获取下载文件的链接地址
	 * @return
	 */
	public String getDownLoadUrl() {
		// For "1" the stored path uses backslashes, so they become forward slashes: "docs\\a.doc"
		// becomes "docs/a.doc". The result is written back to FileUrl, and later calls leave it
		// unchanged. For "2" the path is used as-is. For any other value the previous downLoadUrl
		// is returned, which is null at first.
		if (demand.equals("1")) {
			FileUrl=FileUrl.replace('\\', '/');
			downLoadUrl =LoginUser.shareInstance().getUploadPath()+File.separator+FileUrl;
			System.out.println(downLoadUrl);
			
		}else if (demand.equals("2")) {
			downLoadUrl=LoginUser.shareInstance().getUploadPath()+File.separator+FileUrl;
			System.out.println(downLoadUrl);
		}
		return downLoadUrl;
	}
	/**
	 * 获取下载文件的文件名
	 * @return
	 */
	public String getFileName() {
		// Rebuilt on every call from the current name and suffix.
		fileName = ContractName + "."+FileSuffix;
		return fileName;
	}
	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1);
		navigationBarFragment.SetNavigationTitle("文件预览");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("","");
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector,0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Comparing the constant first means a missing "demand" extra logs no event here.
		if ("1".equals(demand)) {
			MobclickAgent.onEvent(this, "indent_demand_file");
		} else if ("2".equals(demand)){
			MobclickAgent.onEvent(this, "indent_contract_word");
		}
	}
}
