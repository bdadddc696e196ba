package com.easy.lawworks.activity.mine;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.interfaces.NavigationBarListener;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.easy.lawworks.view.NavigationBarFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConversationStaticActivity extends FragmentActivity implements NavigationBarListener
{
	private static final String TAG = "ConversationStaticActivity";
	private String targetId;
	private String title;
	/**
	 * Last message reported by onSent; onSendedNewMsg reads it to build the session record.
	 */
	private Message leastInterCourseMessage;
 
    @SuppressLint("DefaultLocale") @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.conversation);
        // The navigation bar is added only on first creation; a restored one is found again below.
        // targetId, title and the conversation URI are read on every creation.
        if (savedInstanceState == null)
        {
        	// commit() only schedules this transaction, so the bar is attached after onCreate has
        	// read targetId and title, which onNavigationBarCreated needs.
        	FragmentTransaction transaction = getFragmentManager().beginTransaction();
        	
        	navigationBarFragment = new NavigationBarFragment();
        	navigationBarFragment.navigationBarListener = this;
        	transaction.add(R.id.conversation_top_content, navigationBarFragment);
        	
        	transaction.commit();
        }
        else
        {
        	// Restored fragments come back without their listeners.
        	navigationBarFragment = (NavigationBarFragment) getFragmentManager().findFragmentById(R.id.conversation_top_content);
        	navigationBarFragment.navigationBarListener = this;
        }

        // The ConversationFragment is looked up through the support fragment manager, while the
        // navigation bar uses the platform manager.
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        try
		{
        	Intent intent = getIntent();
        	// If the intent carries no data URI, the next line throws NullPointerException. The
        	// catch below logs it, and the ConversationFragment then gets no URI.
        	Uri data = intent.getData();
        	targetId = data.getQueryParameter("targetId");
			title = data.getQueryParameter("title");
			
			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
    		        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
    		        .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
			fragment.setUri(uri);
			
			LogUtils.show("targetId: " + targetId + " | title: " + title );
			
			// onDestroy resets this provider to null.
			RongIM.setLocationProvider(new RongIM.LocationProvider() {
				
				@Override
				public void onStartLocation(Context context, LocationCallback callback) {
				}
			});
		} 
        catch (Exception e)
		{
			e.printStackTrace();
		}
		
    }
    
	@Override
	public void onNavigationBarCreated() 
	{
		// The title comes from the intent. The left button is shown with the back selector, and
		// the right one is invisible with background resource 0.
		navigationBarFragment.SetNavigationTitle(title);
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
		
		// setSendMessageListener needs the RongIM instance, so it is guarded. The behaviour
		// listener is set through a static call and needs no instance.
		if (RongIM.getInstance() != null)
		{
			RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
		}
		
		RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
	}
	/**
	 * Set in onCreate, both on first creation and after a restore, and used when the bar calls
	 * back.
	 */
	NavigationBarFragment navigationBarFragment;
	
	public void OnClickNaviLeftButton(View view) 
	{
		// The unread count is cleared before finish(), the same as on the back key.
		RongIMUtils.clearNewMsgCountByUserId(this, targetId);
		finish();
	}

	public void OnClickNaviRightButton(View view) 
	{
		
	}
	
	/**
	 * Only onMessageClick acts. A long click on a message returns true, and every other callback
	 * returns false.
	 */
	private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener
	{

		@Override
		public boolean onMessageClick(Context context, View view, Message message) 
		{
			MessageContent content = message.getContent();
			
			// Only image messages that have reached the server (their remote URI is set) open a
			// preview. It receives the remote URI as "imageUrl" and the "banner" drawable id as "indentify".
			if (content instanceof ImageMessage && ((ImageMessage) content).getRemoteUri() != null) 
			{
				ImageMessage imageMessage = (ImageMessage) content;
				
				LogUtils.show("imageMessage: " + imageMessage.getRemoteUri().toString());
				
				String url = imageMessage.getRemoteUri().toString();
				Intent intent = new Intent(ConversationStaticActivity.this, ImageScaleActivity.class);
				intent.putExtra("imageUrl", url);
				intent.putExtra("indentify", getIdentify());
				startActivity(intent);
				
			} 
			// Returns false even when a preview was started.
			return false;
		}
		
		@Override
		public boolean onUserPortraitClick(Context context,
				Conversation.ConversationType conversationType, UserInfo userInfo) {
			return false;
		}
		
		@Override
		public boolean onUserPortraitLongClick(Context context,
				Conversation.ConversationType conversationType, UserInfo userInfo) {
			return false;
		}
		
		/* 长按消息*/
		@Override
		public boolean onMessageLongClick(final Context context, final View view, final Message message) {
			return true;
		}

		@Override
		public boolean onMessageLinkClick(String link) {
			return false;
		}
	}
	
	/**
	 * Resources.getIdentifier returns 0 when no drawable named "banner" exists, and
	 * ImageScaleActivity receives that 0 unchanged.
	 */
	private int getIdentify()
	{
		return this.getResources().getIdentifier("banner", "drawable", getPackageName());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// super is still called, so the default back handling proceeds.
		if(keyCode==KeyEvent.KEYCODE_BACK)
			RongIMUtils.clearNewMsgCountByUserId(this, targetId);
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy()
	{
		// RongIM keeps the providers and listeners set by this screen, which would keep it alive.
		RongIM.setLocationProvider(null);
		RongIM.setConversationBehaviorListener(null);
		if (RongIM.getInstance() != null)
			RongIM.getInstance().setSendMessageListener(null);
		super.onDestroy();
	}
	
	/* 当消息发送至Rong服务器，或者发生错误时回调*/
	private class MySendMessageListener implements RongIM.OnSendMessageListener {
		
		@Override
		public Message onSend(Message message) {
			return message;
		}

		@Override
		public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
				// A toast appears only for a FAILED message with one of these four codes. Other
				// failure codes produce no toast.
				if (message.getSentStatus() == Message.SentStatus.FAILED) {// 消息发送失败
				
				if (code == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {// 不在聊天室
					Toast.makeText(ConversationStaticActivity.this, "你还未加入聊天室", Toast.LENGTH_SHORT).show();					

				} else if (code == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {// 不在讨论组
					Toast.makeText(ConversationStaticActivity.this, "你还未加入讨论组", Toast.LENGTH_SHORT).show();
					
				} else if (code == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {// 不在群组
					Toast.makeText(ConversationStaticActivity.this, "你还未加入群组", Toast.LENGTH_SHORT).show();

				} else if (code == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {// 遭对方拒绝
					Toast.makeText(ConversationStaticActivity.this, "对方已将你加入黑名单", Toast.LENGTH_SHORT).show();

				}
			}			
			// Every sent message, failed or not, becomes the latest message and is written to the
			// session history.
			leastInterCourseMessage = message;
			
			onSendedNewMsg();
			
			// The rest of this method only logs the content by message type and has no effect on
			// the record.
			MessageContent messageContent = message.getContent();
			if (messageContent instanceof TextMessage) {// 文本消息
				TextMessage textMessage = (TextMessage) messageContent;
				Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
			} else if (messageContent instanceof ImageMessage) {// 图片消息
				ImageMessage imageMessage = (ImageMessage) messageContent;
				Log.d(TAG,
						"onSent-ImageMessage:"
								+ imageMessage.getRemoteUri());
			} else if (messageContent instanceof VoiceMessage) {// 语音消息
				VoiceMessage voiceMessage = (VoiceMessage) messageContent;
				Log.d(TAG,
						"onSent-voiceMessage:"
								+ voiceMessage.getUri().toString());
			} else if (messageContent instanceof RichContentMessage) {// 图文消息
				RichContentMessage richContentMessage = (RichContentMessage) messageContent;
				Log.d(TAG, "onSent-RichContentMessage:"
						+ richContentMessage.getContent());
			} else {
				Log.d(TAG, "onSent-其他消息，自己来判断处理");
			}			

			// Always returns false, whatever the status or content type.
			return false;
		}
	}
	
	/**
	 * Builds and saves a session-history entry for this chat from the latest sent message, and
	 * does nothing if onSent has not run yet.
	 */
	@SuppressLint("SimpleDateFormat") 
	private void onSendedNewMsg()
	{
		if(leastInterCourseMessage != null)
		{
			String leastMessageContent = RongIMUtils.getMessageContent(leastInterCourseMessage);
			// The record starts with the chat title and the message text. Its session id is the
			// partner's targetId, so entries for the same partner share an id.
			SessionHistory sessionHistory = new SessionHistory("", title, leastMessageContent, "", 0);
			sessionHistory.setSessionId(targetId);
			// This may be null for an unknown contact. In that case the icon URL stays unset.
			UserInfo existUserInfo = RongIMUtils.findUserById(targetId);
			
			// The icon URL is set only for a contact whose portrait URI has a non-empty path.
			if(existUserInfo != null && !TextUtils.isEmpty(existUserInfo.getPortraitUri().getPath()))
			{
				// Example: system path S and portrait path /a.png give S//a.png, because the
				// separator is added in front of a path that already starts with a slash.
				String url = LoginUser.shareInstance().getSystemPath()+"/"+existUserInfo.getPortraitUri().getPath();
				sessionHistory.setSessionIconURL(url);
				LogUtils.show("getPath: " + existUserInfo.getPortraitUri().getPath() );
				LogUtils.show("getQuery: " + existUserInfo.getPortraitUri().getQuery() );			
				LogUtils.show("getAuthority: " + existUserInfo.getPortraitUri().getAuthority());
				LogUtils.show("getEncodedAuthority: " + existUserInfo.getPortraitUri().getEncodedAuthority() );
				LogUtils.show("getEncodedPath: " + existUserInfo.getPortraitUri().getEncodedPath() );
				LogUtils.show("getEncodedQuery: " + existUserInfo.getPortraitUri().getEncodedQuery() );
				LogUtils.show("getEncodedSchemeSpecificPart: " + existUserInfo.getPortraitUri().getEncodedSchemeSpecificPart());
				LogUtils.show("getEncodedSchemeSpecificPart: " + url );
				LogUtils.show(sessionHistory.getSessionIconURL());
			}
			
			//leastMessageTime
			SimpleDateFormat formatter = new SimpleDateFormat    ("yyyy-MM-dd HH:mm");           
			long msInterCourse = leastInterCourseMessage.getSentTime();
			Date sentDate;					        
			
			try 
	        {
				sentDate = new Date(msInterCourse); 
				String leastInterCourseTime = formatter.format(sentDate);
				sessionHistory.setLeastMessageTime(leastInterCourseTime);				
				sessionHistory.setReceivedTime(msInterCourse);
				LogUtils.show("leastInterCourseTime: " + leastInterCourseTime );
	        } 
	        catch (Exception e) 
	        {
				e.printStackTrace();
			}
			
			// The record is saved even if the time formatting above failed, in which case its time
			// fields stay unset.
			RongIMUtils.addSessionRecord(this, sessionHistory);
		}
	}
}
