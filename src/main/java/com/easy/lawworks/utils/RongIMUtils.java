/*
 * Keeps the signed-in user's contact list and chat session history in step with the RongIM
 * messaging SDK. The LoginUser singleton is the shared in-memory store, and per-user
 * SharedPreferences files are the disk cache. Connecting loads cached sessions and fetches
 * contacts over HTTP, falling back to the cache on failure; it then registers a user-info provider
 * that resolves RongIM user IDs against that contact list. Each session helper reads the list from
 * LoginUser, finds an entry by session ID with a linear scan, edits it, and writes the whole list
 * back through saveSessionList. In this class, contact JSON reaches LoginUser only through
 * parseJsonToContactArray, which filters it first.
 */
package com.easy.lawworks.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.easy.lawworks.bean.Contacts;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongIMUtils {
	
	/**
	 * Prefixes for per-user preference file names; the LoginUser ID is appended, so each account
	 * gets its own file, e.g. "sessionList" plus the ID.
	 */
	private static final String SESSIONLIST = "sessionList";
	private static final String CONTACTLIST = "contactList";
	
	public static void connectRongIM(final Context context,String token){
		
		LogUtils.show(token);
		
		// Sessions are loaded from the cache first, so LoginUser holds the stored history before
		// any message arrives.
		getSessionList(context);
		
		// The contact request and RongIM.connect below start without waiting on each other, so
		// findUserById may run while the contact list is still the old or cached one.
		new LoginAction().getUserList(new NetRequestCallBack() {
			
			@Override
			public void onSuccess(String responseInfo) {
			
				try {
					JSONObject object = new JSONObject(responseInfo);
					String errorCode = object.getString("errorCode");
					// Only errorCode "1" counts as success; any other code leaves both the contact
					// list and the cache untouched.
					if(errorCode!=null&&errorCode.equals("1")){
						
						JSONObject content = object.getJSONObject("jsonMap");
						JSONArray lawyers = content.getJSONArray("userVo");
						
						String lawyerListJson = lawyers.toString();
						
						LogUtils.show("使用网络下载的联系人数据");
						
						parseJsonToContactArray(lawyerListJson);
						Gson gson = new Gson();
						// The filtered list in LoginUser is serialized, not the raw server array,
						// so the cache holds already-filtered contacts.
						String lawyerArrayJson = gson.toJson(LoginUser.shareInstance().getContactList());
						
						saveContactList(context, lawyerArrayJson);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// The fallback only reads the cache; if nothing was ever cached, the contact
					// list keeps its previous value.
					RongIMUtils.getLocalCachedCotactList(context);
				}
				catch (Exception e) {
					e.printStackTrace();
					RongIMUtils.getLocalCachedCotactList(context);
				}
			}
			
			@Override
			public void onFailure(int errorCode, int httpResponseCode, String resultMessage) {
				LogUtils.show(resultMessage);
				RongIMUtils.getLocalCachedCotactList(context);
			}
		});
		
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			
			@Override
			public void onTokenIncorrect() {
				LogUtils.show("融云token不正确");
			}
			
			@Override
			public void onSuccess(String newUserId) {
				
				LogUtils.show("融云服务连接成功");
				// The provider is registered only after a successful connect; a wrong token or an
				// error leaves it unset.
				RongIMUtils.setUserInfoProvider();
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				
			}
		});
	}
	
	public static void setUserInfoProvider(){
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			
			@Override
			public UserInfo getUserInfo(String userId) {
				return findUserById(userId);
			}
		}, true); 
	}
	
	/**
	 * Scans the contact list in order and builds a UserInfo from the first contact whose user ID
	 * equals userId, with the portrait URI parsed from the contact's url; returns null when no
	 * contact matches.
	 */
	public static UserInfo findUserById(String userId){
		
		UserInfo userInfo = null;
		for(Contacts contacts:LoginUser.shareInstance().getContactList()){
			if(userId.equals(contacts.getUserId())){
				
				LogUtils.show("查找到了用户信息userId: "+userId+" | contacts.getId(): "+contacts.getUserId());
				userInfo = new UserInfo(userId, contacts.getTrueName(), Uri.parse(contacts.getUrl()));
				break;
			}
		}
		
		return userInfo;
	}
	
	public static void disConnectRongIM(){
		// The null check makes the call do nothing when there is no RongIM instance.
		if(RongIM.getInstance()!=null){
			RongIM.getInstance().disconnect(true);
		}
	}
	
	/**
	 * Fetches the lawyer list (read from "lawyerVoList" rather than "userVo"), then parses and
	 * caches it as connectRongIM does. The outcome is reported as a broadcast with action
	 * "ContactLoadSuccess" or "ContactLoadFailed", which listeners must register for.
	 */
	public static void getContactList(final Context context){
		
		new LoginAction().getLaywerList(new NetRequestCallBack() {
			
			@Override
			public void onSuccess(String responseInfo) {
				
				try {
					JSONObject object = new JSONObject(responseInfo);
					String errorCode = object.getString("errorCode");
					if(errorCode!=null&&errorCode.equals("1")){
						
						JSONObject content = object.getJSONObject("jsonMap");
						JSONArray lawyers = content.getJSONArray("lawyerVoList");
						
						String lawyerListJson = lawyers.toString();
						LogUtils.show(lawyerListJson);
						LogUtils.show("使用网络下载的联系人数据");
						
						parseJsonToContactArray(lawyerListJson);
						Gson gson = new Gson();
						String lawyerArrayJson = gson.toJson(LoginUser.shareInstance().getContactList());
						
						saveContactList(context, lawyerArrayJson);
						Intent intent = new Intent();
						intent.setAction("ContactLoadSuccess");
						context.sendBroadcast(intent);
					}else{
						// A non-success code broadcasts failure without touching the cache or the
						// in-memory list.
						Intent intent = new Intent();
						intent.setAction("ContactLoadFailed");
						context.sendBroadcast(intent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					RongIMUtils.getLocalCachedCotactList(context);
					Intent intent = new Intent();
					intent.setAction("ContactLoadSuccess");
					context.sendBroadcast(intent);
				}catch (Exception e) {
					e.printStackTrace();
					RongIMUtils.getLocalCachedCotactList(context);
					Intent intent = new Intent();
					intent.setAction("ContactLoadSuccess");
					context.sendBroadcast(intent);
				}
			}
			
			@Override
			public void onFailure(int errorCode, int httpResponseCode, String resultMessage) {
				
				// The cached list is loaded before the failure broadcast, so a receiver can still
				// show cached contacts.
				RongIMUtils.getLocalCachedCotactList(context);
				Intent intent = new Intent();
				intent.setAction("ContactLoadFailed");
				context.sendBroadcast(intent);
			}
		});
	}
	
	public static void getLocalCachedCotactList(Context context){
		
		String contactFileName = CONTACTLIST+LoginUser.shareInstance().getId();
		//读取缓存
		SharedPreferences settings = context.getSharedPreferences(contactFileName, Context.MODE_PRIVATE);
		// The "contactListCached" flag written by saveContactList guards the read; without it, the
		// in-memory list is left as it is.
		if(settings.getBoolean("contactListCached", false)){
			
			LogUtils.show("使用本地缓存的联系人数据");
			
			String lawyerArrayJson = settings.getString("contacts", "");
			parseJsonToContactArray(lawyerArrayJson);
		}
	}
	
	/**
	 * Stores the contact JSON and the cached flag together. commit() writes synchronously, and its
	 * boolean result is ignored.
	 */
	public static void saveContactList(Context context,String saveData){
		
		String contactFileName = CONTACTLIST+LoginUser.shareInstance().getId();
		//保存至缓存
		SharedPreferences settings = context.getSharedPreferences(contactFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("contacts", saveData);
		editor.putBoolean("contactListCached", true);
		editor.commit();
	}
	
	
	/**
	 * Replaces LoginUser's contact list with a filtered copy; it does not merge. Work years are
	 * compared as exact strings, so "2" is dropped but "10" is kept. A one-character name such as
	 * "王" becomes "王律师".
	 */
	public static void parseJsonToContactArray(String arrayJson){
		
		Gson gson = new Gson();
		// The TypeToken subclass keeps the generic element type, so Gson builds Contacts objects
		// rather than maps.
		List<Contacts> tempContactList = gson.fromJson(arrayJson,new TypeToken<List<Contacts>>(){}.getType());
		
		List<Contacts> contactList = new ArrayList<Contacts>();
		for(Contacts contact:tempContactList)
		{
			//跳过缺少姓名或执业年限、名为“易法客”“测试”以及执业年限为1到3的联系人
			if ((TextUtils.isEmpty(contact.getWorkYears())==false) 
					&& TextUtils.isEmpty(contact.getTrueName())==false
					&& "易法客".equals(contact.getTrueName())==false
					&& "测试".equals(contact.getTrueName())==false
					&& "1".equals((contact.getWorkYears())) == false
					&& "2".equals((contact.getWorkYears())) == false
					&& "3".equals((contact.getWorkYears())) == false ) {
				
				//只有一个字的姓名后补上“律师”
				if(contact.getTrueName().length()==1){
						contact.setTrueName(contact.getTrueName()+"律师");
				}
				
				contactList.add(contact);
			}
		}
		
		LoginUser.shareInstance().setContactList(contactList);
	}

	//添加最近联系人历史
	public static void addSessionRecord(Context context,SessionHistory sessionRecord){
		
		List<SessionHistory> sessionList = LoginUser.shareInstance().getSessionHistoryList();
		
		// existPosition counts the entries before the match; it is only used when isExist is true.
		boolean isExist = false;
		int existPosition = 0;
		for(SessionHistory sessionHistory:sessionList){
			if(sessionHistory.getSessionId().equals(sessionRecord.getSessionId())){
				isExist = true;
				break;
			}
			existPosition++;
		}
		
		if(isExist){
			
			// Blank fields of the incoming record are taken from the stored entry, so a partial
			// update does not wipe the nickname, last message, time or icon.
			if(TextUtils.isEmpty(sessionRecord.getContactNickName())){
				sessionRecord.setContactNickName(sessionList.get(existPosition).getContactNickName());
			}
			
			if(TextUtils.isEmpty(sessionRecord.getLeastMessage())){
				sessionRecord.setLeastMessage(sessionList.get(existPosition).getLeastMessage());
			}
			if(TextUtils.isEmpty(sessionRecord.getLeastMessageTime())){
				sessionRecord.setLeastMessageTime(sessionList.get(existPosition).getLeastMessageTime());
			}
			
			if(TextUtils.isEmpty(sessionRecord.getSessionIconURL())){
				sessionRecord.setSessionIconURL(sessionList.get(existPosition).getSessionIconURL());
			}
			
			// Removing the old entry and inserting the merged record at index 0 keeps the list
			// most-recent-first with one entry per session ID, e.g. [A, B, C] plus an update for C
			// gives [C', A, B].
			sessionList.remove(existPosition);
		}
		sessionList.add(0, sessionRecord);
		
		saveSessionList(sessionList,context);
	}
	
	//删除聊天会话记录，
	public static void deleteSessionRecord(Context context,SessionHistory sessionRecord){
		
		List<SessionHistory> sessionList = LoginUser.shareInstance().getSessionHistoryList();
		
		boolean isExist = false;
		int existPosition = 0;
		for(SessionHistory sessionHistory:sessionList){
			if(sessionHistory.getSessionId().equals(sessionRecord.getSessionId())){
				isExist = true;
				break;
			}
			existPosition++;
		}
		
		if(isExist){
			sessionList.remove(existPosition);				
		}
		
		// The list is saved even when no entry matched.
		saveSessionList(sessionList,context);
	}
	
	//获得本地缓存的聊天会话记录 
	public static void getSessionList(Context context){
		
		String sessionFileName = SESSIONLIST+LoginUser.shareInstance().getId();
		SharedPreferences settings = context.getSharedPreferences(sessionFileName, Context.MODE_PRIVATE);
		if(settings.getBoolean("sessionListCached", false)){
			
			LogUtils.show("使用本地缓存的会话列表数据");
			
			String sessionArrayJson = settings.getString("sessions", "");
			parseJsonToSessionHistoryArray(sessionArrayJson);
		}

	}
	
	//保存本地缓存的聊天会话记录
	private static void saveSessionList(List<SessionHistory> list,Context context){
		
		String sessionFileName = SESSIONLIST+LoginUser.shareInstance().getId();
		//保存至缓存
		SharedPreferences settings = context.getSharedPreferences(sessionFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		Gson gson = new Gson();
		String sessionArrayJson = gson.toJson(list);
		editor.putString("sessions", sessionArrayJson);
		editor.putBoolean("sessionListCached", true);
		editor.commit();
		
		// After the JSON is written, the same list object becomes LoginUser's session list, so
		// memory and disk hold the same entries.
		LoginUser.shareInstance().setSessionHistoryList(list);
		
	}
	
	private static void parseJsonToSessionHistoryArray(String sessionArrayJson){
		
		// An empty string is skipped, so the in-memory list is left unchanged.
		if(!TextUtils.isEmpty(sessionArrayJson)){
			
			Gson gson = new Gson();
			List<SessionHistory> sessionList = gson.fromJson(sessionArrayJson,new TypeToken<List<SessionHistory>>(){}.getType());
			
			LoginUser.shareInstance().setSessionHistoryList(sessionList);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public static void onArrivedNewMsg(Context context,Message message){
		
		getSessionList(context);
		
		List<SessionHistory> sessionList = LoginUser.shareInstance().getSessionHistoryList();
		
		boolean isExist = false;
		int existPosition = 0;
		for(SessionHistory sessionHistory:sessionList){
			if(sessionHistory.getSessionId().equals(message.getSenderUserId())){
				isExist = true;
				break;
			}
			existPosition++;
		}
		
		SessionHistory sessionHistory;
		
		String receivedTime = "";
		
		try {
			// If conversion or formatting throws, receivedTime stays "" and the session is still
			// recorded.
			Date currentTime = new Date(message.getReceivedTime());  //消息接收时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //日期转换格式
			receivedTime = formatter.format(currentTime);
			LogUtils.show("receivedTime: "+receivedTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String newMessage = getMessageContent(message);
		
		if(isExist){
			
			
			SessionHistory srcSession = sessionList.get(existPosition);
			
			// The stored icon and nickname are kept, the preview and time are replaced, and the
			// unread count goes up by one, e.g. 2 becomes 3.
			sessionHistory = new SessionHistory(srcSession.getSessionIconURL(), srcSession.getContactNickName(), newMessage, receivedTime, srcSession.getNewMsgCount()+1);
			
			UserInfo userInfo = findUserById(message.getSenderUserId());
			if(userInfo!=null && !TextUtils.isEmpty(userInfo.getName())){
				sessionHistory.setContactNickName(userInfo.getName());
			}
			// The contact's portrait overrides the stored icon; the URL is LoginUser's system
			// path, "/" and the portrait URI's path joined together.
			if(userInfo!=null && !TextUtils.isEmpty(userInfo.getPortraitUri().getPath())){
				sessionHistory.setSessionIconURL( LoginUser.shareInstance().getSystemPath()+"/"+userInfo.getPortraitUri().getPath());
			}
			sessionHistory.setSessionId(srcSession.getSessionId());
			
			sessionList.remove(existPosition);	
			sessionList.add(0, sessionHistory);
		}else{
			
			// A new session starts with one unread message and an empty name and icon, which are
			// filled only if the sender is in the contact list.
			sessionHistory = new SessionHistory("", "", newMessage, receivedTime, 1);
			sessionHistory.setSessionId(message.getSenderUserId());
			sessionHistory.setReceivedTime(message.getReceivedTime());
			
			UserInfo userInfo = findUserById(message.getSenderUserId());
			if(userInfo!=null){
				sessionHistory.setContactNickName(userInfo.getName());
				sessionHistory.setSessionIconURL( LoginUser.shareInstance().getSystemPath()+"/"+userInfo.getPortraitUri().getPath());
			}
			
			sessionList.add(0, sessionHistory);
		}
		
		saveSessionList(sessionList,context);
	}
	
	
	//进入客户详情页面，清除未读消息数目
	public static void clearNewMsgCountByUserId(Context context,String userId){
		
		getSessionList(context);
		
		List<SessionHistory> sessionList = LoginUser.shareInstance().getSessionHistoryList();
		boolean isExist = false;
		int existPosition = 0;
		for(SessionHistory sessionHistory:sessionList){
			if(sessionHistory.getSessionId().equals(userId)){
				isExist = true;
				break;
			}
			existPosition++;
		}
		
		if(isExist){
			// The count is zeroed on the stored entry itself; the list is saved whether or not a
			// match was found.
			sessionList.get(existPosition).setNewMsgCount(0);
		}

		saveSessionList(sessionList,context);
	}
	
	//返回未读消息的总数
	public static int getNewMsgCount(){
		
		List<SessionHistory> sessionList = LoginUser.shareInstance().getSessionHistoryList();
		int totalCount = 0;
		for(SessionHistory session:sessionList){
			totalCount+=session.getNewMsgCount();
		}
		return totalCount;
	}
	
	/**
	 * Builds the session preview text: a text message shows its body, image, voice and
	 * rich-content messages show a bracketed label, and any other type shows the system-notice
	 * text.
	 */
	public static String getMessageContent(Message messsage){
		
        String content="";
        
        MessageContent messageContent = messsage.getContent();
        if (messageContent instanceof TextMessage) {// 文本消息
        	
			TextMessage textMessage = (TextMessage) messageContent;
			content = textMessage.getContent();
		} else if (messageContent instanceof ImageMessage) {// 图片消息
			content+="[图片]";
		} else if (messageContent instanceof VoiceMessage) {// 语音消息
			content+="[语音]";
		} else if (messageContent instanceof RichContentMessage) {// 图文消息
			content+="[图文消息]";
		}else{
			content+="系统通知";
		}
        
        return content;
	}
	
}
