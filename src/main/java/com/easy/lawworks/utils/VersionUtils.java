/*
 * Reads the installed app's version, checks what version a previously downloaded APK holds, and
 * drives the update prompt. onFindNewVersion is the entry point. On confirm, it looks under
 * Constants.rootPath for the file named after the download URL. If that file is signed like the
 * running app and its versionName equals the expected version, it is installed directly; otherwise
 * UpdateService is started with the URL.
 */
package com.easy.lawworks.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;

import com.easy.lawworks.R;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.receiver.UpdateService;
import com.easy.lawworks.view.UpdatePromptDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VersionUtils {
	/**
	 * 获取当前版序号
	 * @param ctx 
	 * @return 当前版序号，获取失败时返回 -1
	 */
	public static int getCurrentVersionCode(Context ctx){
		int versionCode = -1;
		try {
			versionCode=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return versionCode;
	}
	

	/**
	 * 获取当前版本号
	 * @param ctx
	 * @return 当前版本号，获取失败时返回空串
	 */
	public static String getCurrentVersionName(Context ctx){
		String versionName = "";
		try {
			versionName=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return versionName;
	}
	
	/**
	 * 是否是新版本
	 * @param newVersion
	 * @param currentVersion
	 * @return 
	 */
	public static boolean isNewVersion(int newVersion,int currentVersion){
		// The comparison is strict, so equal codes are not new, e.g. 12 against 12 gives false.
		return newVersion>currentVersion;
		
	}
	
	/**
	 * 获取已下载安装包的版本号及安装文件
	 * @param context
	 * @param path 下载地址
	 * @return 包含 "versionName" 和 "installFile" 的 Map
	 */
	public static Map<String,Object> getAppVersionName(Context context,String path) {
        String version_name="";
        
        File file=new File(Constants.rootPath);
        // mkdir creates only the last directory, so the parent of rootPath must already exist.
        if (!file.exists() && !file.isDirectory()){
        	file.mkdir();
        }
        
        String fileName;
        try {
			// The file name is the text after the last "/", e.g. ".../app.apk" gives "app.apk". A
			// path with no "/" is used whole, because lastIndexOf returns -1. A null path throws
			// and falls back to "temp.apk".
			fileName = path.substring(path.lastIndexOf("/") + 1);
		} catch (Exception e) {
			fileName="temp.apk";
		}
        
        file=new File(Constants.rootPath+"/"+fileName);
        if (file.exists()) {
                // An empty versionName means no archive exists or it failed the checks.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);  
                if(info!=null && isSignedLikeCurrentApp(context, info)){  
                    version_name = info.versionName;  
                }
        }
        
        Map<String,Object>map=new HashMap<String,Object>();
        map.put("versionName", version_name);
        // The file is returned even when it does not exist, so callers must rely on versionName
        // rather than a null check.
        map.put("installFile", file);
        return map;
    }
	
	private static boolean isSignedLikeCurrentApp(Context context, PackageInfo archiveInfo) {
		// An archive with no signatures or a different package name is rejected before any
		// signature comparison.
		if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo current = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element, in order.
			return current.signatures != null && Arrays.equals(current.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/** 
	 * 安装应用程序 
	 */  
	public static void Instanll(File file,Context context){  
	   
	    Intent intent = new Intent(Intent.ACTION_VIEW);  
	        // FLAG_ACTIVITY_NEW_TASK lets the install screen start from a Context that is not an
	        // Activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        intent.setAction(Intent.ACTION_VIEW);  
	        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
	        context.startActivity(intent);  
	       
	}  
	
	public static void onFindNewVersion(final Context context,final String releaseInfo,final String leastVersionNo,final String downloadURL){
		
		final UpdatePromptDialog promptDialog = new UpdatePromptDialog(context, R.style.CustomDialog);
		
		promptDialog.updatePromptDialogListener = new UpdatePromptDialog.UpdatePromptDialogListener() {
			
			@Override
			public void onViewCreated() {
				promptDialog.updateTitleTextView.setText("版本更新");
				promptDialog.updateContentTextView.setText(releaseInfo);
				promptDialog.updateContentTextView.setGravity(Gravity.LEFT);
				
				promptDialog.SetConfirmButtonText("立即更新");
				promptDialog.SetCancelButtonText("稍后更新");
				
			}
			
			@Override
			public void onClickConfirmButton() {
				
				Map<String,Object> map = getAppVersionName(context, downloadURL);
				String version_name=map.get("versionName").toString();
				File installFile=(File) map.get("installFile");
				
				// Version names must match exactly as strings; getAppVersionName never returns a
				// null file, so the version match decides the branch.
				if (installFile!=null&&version_name.equals(leastVersionNo)) {
					
					Instanll(installFile, context);
				}else{
					Intent intent = new Intent(context,UpdateService.class);
				   // 增加数据
					intent.putExtra("url", downloadURL); 
				   // 启动服务
					context.startService(intent);
				}
				// The dialog closes after either the install or the download starts.
				promptDialog.dismiss();
				
			}
			
			@Override
			public void onClickCancelButton() {
				promptDialog.dismiss();
			}
		};
		
		promptDialog.show();
	}
	
}
