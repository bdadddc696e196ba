/*
 * Runs the app's five-tab hub: a bottom tab bar switches the middle container between a service
 * menu, message sessions, contacts, orders and a personal page. For the three data tabs, a prompt
 * fragment stands in while data loads. Load results arrive through listener callbacks, broadcasts
 * and a Rong receive listener, and all of them post numbered messages to one Handler. On success,
 * and only while that tab is selected, the Handler marks the content fragment's executeStatus as
 * success and swaps the prompt for the content; on failure it shows the prompt with a retry text.
 * SetContentView and getCurrentFragment both rely on executeStatus to know whether the prompt or
 * the content is on screen, so the two must stay in step.
 */
package com.easy.lawworks.activity.mine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.activity.contract.ContractServiceActivity;
import com.easy.lawworks.bean.Contacts;
import com.easy.lawworks.bean.Indent;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.receiver.ContactLoaderBroadCast;
import com.easy.lawworks.receiver.FinishOrderBroadCast;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.easy.lawworks.utils.VersionUtils;
import com.easy.lawworks.view.BaseFragment;
import com.easy.lawworks.view.mine.ContactsContentFragment;
import com.easy.lawworks.view.mine.IndentContentFragment;
import com.easy.lawworks.view.mine.MeesageContentFragment;
import com.easy.lawworks.view.mine.MineBottomFragment;
import com.easy.lawworks.view.mine.MineBottomFragment.TabbarType;
import com.easy.lawworks.view.mine.MineContentChangeFragment;
import com.easy.lawworks.view.mine.ServiceFragment;
import com.easy.lawworks.view.mine.TabbarFragment;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseCommonActivity, whose navigationBarFragment, setMiddleContentWeight and
 * closeLoadingDialog this class calls, and whose onNavigationBarCreated it overrides.
 */
public class MineMainActivity extends BaseCommonActivity {

    /**-----------------------统计点击事件------------------------*/
    private static int pageTag = 0;

    /**-----------------------仅仅用作判断------------------------*/
    private long exitTime = 0;
    /**
     * Static, so it outlives this activity instance: the MineMainBroadcastState broadcast sets it,
     * and onRestart clears it and reloads the orders.
     */
    private static boolean state = false;

    /**-----------------------提示界面------------------------*/
    private List<BaseFragment> promptFragmentList;

    /**-----------------------切换显示------------------------*/
    private ServiceFragment serviceFragment;
    /**
     * The content fragments for messages, contacts and orders stay null until their tab is first
     * chosen in SetContentView. After that each is kept and reused, and its executeStatus says
     * whether it or its prompt is on screen.
     */
    private MeesageContentFragment messageContentFragment;
    private ContactsContentFragment addressBookContentFragment;
    private IndentContentFragment indentContentFragment;
    private MineContentChangeFragment mineContentChangeFragment;
    /**
     * Its currentPosition (0 for service up to 4 for mine) is read by getCurrentFragment and by
     * the handler, which only swaps a prompt for content while the matching tab is selected.
     */
    TabbarFragment tabbarFragment;

    //-------------监听者----------
    FinishOrderBroadCast finishOrderBroadCast;
    /**
     * Receives ContactLoadSuccess and ContactLoadFailed. It is registered on each create and
     * unregistered by ExitHandle or onDestroy.
     */
    ContactLoaderBroadCast contactLoaderBroadCast;

    MineBottomFragment.TabbarType selectedTabbarType;

    //----------------------------------------------Public Method----------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh create adds the service and tabbar fragments. A restored create finds them again,
        // gives them back their listeners and drops the other tabs' restored fragments, since the
        // hub comes back on its service tab. The prompt list, the contacts receiver and
        // finishOrderBroadCast below are set up on every create.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getFragmentManager();
            // Both fragments go in one transaction, so the service page and the tab bar appear
            // together. The listeners are attached before the fragments create their views, so
            // their onViewCreated callbacks reach this activity.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            /**
             * 初始化Fragment
             * */
            if (serviceFragment == null) {
                serviceFragment = new ServiceFragment();
                serviceFragment.serviceViewListener = serviceViewListener;
            }
            fragmentTransaction.add(R.id.base_middle_content, serviceFragment);//初始页面为服务界面

            // The tab bar's onViewCreated callback fills its items and marks service as the
            // selected tab.
            tabbarFragment = new TabbarFragment();
            tabbarFragment.tabbarListener = tabbarListener;
            fragmentTransaction.add(R.id.base_bottom_content, tabbarFragment);

            fragmentTransaction.commit();
        } else {
            // Restored fragments come back without their listeners.
            FragmentManager fragmentManager = getFragmentManager();
            tabbarFragment = (TabbarFragment) fragmentManager.findFragmentById(R.id.base_bottom_content);
            tabbarFragment.tabbarListener = tabbarListener;
            // The service fragment was added first, so the middle fragments after it are removed one by one.
            Fragment restored;
            // executePendingTransactions makes each removal take effect before the next lookup;
            // otherwise findFragmentById would keep returning the same fragment.
            while (!((restored = fragmentManager.findFragmentById(R.id.base_middle_content)) instanceof ServiceFragment)) {
                fragmentManager.beginTransaction().remove(restored).commit();
                fragmentManager.executePendingTransactions();
            }
            serviceFragment = (ServiceFragment) restored;
            serviceFragment.serviceViewListener = serviceViewListener;
            // A tab switch hides the service fragment rather than removing it, so it may come back
            // hidden; showing it puts the hub back on its first page.
            fragmentManager.beginTransaction().show(serviceFragment).commit();
        }

        /**
         * 提示界面
         * */
        promptFragmentList = new ArrayList<BaseFragment>();
        // Three prompt fragments, indexed by tag: 0 stands in for messages, 1 for contacts and 2
        // for orders. SetContentView, getCurrentFragment and the handler all use the same index.
        for (int i = 0; i < 3; i++) {
            BaseFragment promptFragment = new BaseFragment();
            promptFragment.tag = i;
            promptFragmentList.add(promptFragment);
            promptFragment.baseFragmentListener = new BaseFragment.BaseFragmentListener() {

                @Override
                public void onCreateView(int tag) {
                    // Each prompt starts in its loading state, with text naming the data its tab
                    // is loading.
                    promptFragmentList.get(tag).setLoadingStatus();
                    switch (promptFragment.tag) {
                        case 0:
                            promptFragmentList.get(tag).setLoadingPromptText("正在加载消息数据...");
                            break;
                        case 1:
                            promptFragmentList.get(tag).setLoadingPromptText("正在加载联系人数据...");
                            break;
                        case 2:
                            promptFragmentList.get(tag).setLoadingPromptText("正在加载订单数据...");
                            break;
                    }
                }

                @Override
                public void onClickView(int tag) {
                    // Tapping a prompt is a retry: it goes back to the loading state and restarts
                    // that tab's load, whose result comes back through the handler.
                    promptFragmentList.get(tag).setLoadingStatus();
                    try {
                        switch (promptFragment.tag) {
                            case 0:
                                promptFragmentList.get(tag).setLoadingPromptText("正在加载消息数据...");
                                messageContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                                // Sessions are read from LoginUser straight after getSessionList,
                                // through onLoadSuccess, which posts message 8 or 9.
                                RongIMUtils.getSessionList(getBaseContext());
                                meesageContentListener.onLoadSuccess();
                                break;
                            case 1:
                                promptFragmentList.get(tag).setLoadingPromptText("正在加载联系人数据...");
                                // The contacts result arrives as a ContactLoadSuccess or
                                // ContactLoadFailed broadcast, which contactLoaderBroadCast
                                // handles.
                                RongIMUtils.getContactList(MineMainActivity.this);
                                addressBookContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                                break;
                            case 2:
                                promptFragmentList.get(tag).setLoadingPromptText("正在加载订单数据...");
                                // getData ends in indentContentListener.onLoadSuccess or
                                // onLoadFailure, which post message 6 or 7.
                                indentContentFragment.getData();
                                indentContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception while restarting a load is printed, and the prompt stays
                        // in its loading state.
                        e.printStackTrace();
                    }

                }
            };

        }

        /**
         * 通讯录加载广播
         * */
        contactLoaderBroadCast = new ContactLoaderBroadCast();
        // Both outcomes go through the handler after a 500 ms delay. An empty contact list takes
        // the failure path (message 5) with its own text, so the prompt stays up. A non-empty list
        // posts message 1, which swaps in the contacts fragment.
        contactLoaderBroadCast.contactLoaderListener = new ContactLoaderBroadCast.ContactLoaderListener() {

            @Override
            public void onLoadSuccess() {
                LogUtils.show("联系人加载成功");
                if (LoginUser.shareInstance().getContactList().size() == 0) {
                    Message msg = handler.obtainMessage(5);
                    msg.obj = "暂时没有联系人数据";
                    handler.sendMessageDelayed(msg, 500);
                } else {
                    Message msg = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg, 500);
                }
            }

            @Override
            public void onLoadFailed() {
                LogUtils.show("联系人加载失败");
                Message msg = handler.obtainMessage(5);
                msg.obj = "网络状态不佳，点击重试";
                handler.sendMessageDelayed(msg, 500);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ContactLoadSuccess");
        intentFilter.addAction("ContactLoadFailed");
        registerReceiver(contactLoaderBroadCast, intentFilter);

        /**
         * 退出账号、确认订单及订单详情状态变化的广播
         */

        intentFilter = new IntentFilter();
        intentFilter.addAction("MineMainBroadcastExitAccount");
        intentFilter.addAction("MineMainBroadcastService");
        intentFilter.addAction("MineMainBroadcastState");
        // Handles three actions. Account exit tears down and finishes this activity, a confirmed
        // service order marks the orders as loading, and an order detail change sets state for
        // onRestart.
        finishOrderBroadCast = new FinishOrderBroadCast() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.show("FinishOrderBroadCast");
                if ("MineMainBroadcastExitAccount".equals(intent.getAction())) {
                    LogUtils.show("从我的界面，退出按钮发送广播");
                    try {
                        // Once it is unregistered, further broadcasts no longer reach this
                        // instance while it finishes.
                        unregisterReceiver(finishOrderBroadCast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ExitHandle();
                    MineMainActivity.this.finish();
                } else if ("MineMainBroadcastService".equals(intent.getAction())
                        && indentContentFragment != null) {//防止NullPointer异常
                    LogUtils.show("从服务界面确认订单，返回按钮发送的广播");
                    // Setting loading instead of reloading now means the next visit to the orders
                    // tab sees a status other than success, so it shows the prompt and calls
                    // getData again.
                    indentContentFragment.executeStatus = Constants.ExecuteStatus.loading;

                } else if ("MineMainBroadcastState".equals(intent.getAction())) {
                    LogUtils.show("从IndentDetailsActivity发送过来的广播");
                    // This static flag is read by onRestart once this activity is back in front.
                    state = true;
                }

            }
        };
        registerReceiver(finishOrderBroadCast, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // The exit broadcast has already unregistered both receivers; the first call then throws.
        try {
            unregisterReceiver(finishOrderBroadCast);
            unregisterReceiver(contactLoaderBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.show("订单：onRestart");
        // The reload happens only when an order detail change was broadcast and the orders tab has
        // been opened at least once. The flag is cleared first, so each broadcast causes one
        // reload.
        if (state && indentContentFragment != null) {
            state = false;
            indentContentFragment.onStart();
            indentContentFragment.getData();
            // The list the fragment currently holds is passed back to setData along with this
            // activity's LayoutInflater to rebuild the rows.
            List<Indent> intentList = indentContentFragment.getIntentList();
            LayoutInflater layoutInflater = getLayoutInflater();
            indentContentFragment.setData(intentList, layoutInflater);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 记录下第一次按下的时间，后期与再次按下返回键的时间进行比较
        boolean isOnKeyDown = true;
        // Two back presses within 2000 ms exit the app. exitTime starts at 0, so the first press
        // always shows the toast. Example: a press at 10000 ms stores 10000. A press at 11500 ms
        // gives 1500, which is not over 2000, so the app exits. A press at 12500 ms instead gives
        // 2500, so it only shows the toast again and stores 12500.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // 注销融云
                ExitHandle();
                // ExitHandle runs first so Rong is disconnected before the process ends. The whole
                // process is killed, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
            }
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {
            Toast.makeText(getApplicationContext(), "请双击返回键退出", Toast.LENGTH_SHORT).show();
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        // Back and Home return true, so the default handling runs only for other keys.
        return isOnKeyDown;
    }

    /**
     * Drops the contacts receiver and disconnects Rong. Any unregister or disconnect failure is
     * logged and ignored.
     */
    private void ExitHandle() {
        try {
            if (contactLoaderBroadCast != null) {
                unregisterReceiver(contactLoaderBroadCast);
            }
            RongIMUtils.disConnectRongIM();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes taps on the service page. The call items dial a phone number, and the two menu items
     * open ContractServiceActivity with a service type and set pageTag for analytics; other ids do
     * nothing.
     */
    ServiceFragment.ServiceViewListener serviceViewListener = new ServiceFragment.ServiceViewListener() {
        @Override
        public void onViewCreated() {

        }

        @Override
        public void onItemClick(int id) {
            // This intent is built before the switch but only started by the two contract cases.
            Intent intent = new Intent();
            intent.setClass(MineMainActivity.this, ContractServiceActivity.class);
            switch (id) {
                case R.id.call_imageView:
                case R.id.call_textView:
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel://4000000000"));
                    startActivity(callIntent);
                    break;
                case R.id.menu_check_laywer_layout:
                    // write_contract goes with pageTag 2, which onResume reports as
                    // contract_service_writer.
                    intent.putExtra("serviceType", Constants.ServiceType.write_contract.getValue());
                    startActivity(intent);
                    pageTag = 2;// 统计点击事件，撰写合同
                    break;
                case R.id.menu_more_service_layout:
                    // check_contract goes with pageTag 1, which onResume reports as
                    // contract_service_examine.
                    intent.putExtra("serviceType", Constants.ServiceType.check_contract.getValue());
                    startActivity(intent);
                    pageTag = 1;// 统计点击事件，审查合同
                    break;
            }
        }
    };

    /**
     * Message tab callbacks. onLoadSuccess does not fetch anything: it checks the session list
     * LoginUser already holds and posts message 8 (sessions present) or 9 (none) after 100 ms.
     */
    MeesageContentFragment.MeesageContentListener meesageContentListener = new MeesageContentFragment.MeesageContentListener() {

        @Override
        public void onViewCreated() {
            messageContentFragment.mContext = MineMainActivity.this;
        }

        @Override
        public void onClickSessionItemView(SessionHistory sessionHistory, int position) {
            if (sessionHistory == null) {
                LogUtils.show("选择的会话为null");
                return;
            }
            LogUtils.show(sessionHistory.getContactNickName() + " | " + String.valueOf(position));
            // Opens a private chat keyed by the session id and titled with the contact's nickname.
            RongIM.getInstance().startPrivateChat(MineMainActivity.this, sessionHistory.getSessionId(), sessionHistory.getContactNickName());
        }

        @Override
        public void OnFooterRefresh() {
            // The footer refresh ends at once; nothing more is loaded.
            messageContentFragment.mRefreshView.onFooterRefreshComplete();
        }

        @Override
        public void OnHeaderRefresh() {
            // The header spinner is held for 2000 ms, then ended, and the list is redrawn through
            // the fragment's refresh.
            messageContentFragment.mRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    messageContentFragment.mRefreshView.onHeaderRefreshComplete();
                    messageContentFragment.refresh(MineMainActivity.this);
                }
            }, 2000);
        }

        @Override
        public void onLoadSuccess() {

            if (LoginUser.shareInstance().getSessionHistoryList().size() == 0) {
                Message msg = handler.obtainMessage(9);
                msg.obj = "暂时没有历史会话";
                handler.sendMessageDelayed(msg, 100);
            } else {
                Message msg = handler.obtainMessage(8);
                handler.sendMessageDelayed(msg, 100);
            }
        }

    };

    /**
     * Contacts tab callbacks. A pull-down fetches the contacts again through RongIMUtils, and the
     * spinner ends when the result broadcast reaches handler case 1 or 5.
     */
    ContactsContentFragment.ContactsListener contactsListener = new ContactsContentFragment.ContactsListener() {

        @Override
        public void onViewCreated() {
            addressBookContentFragment.refresh();
        }

        @Override
        public void onClickContactItemView(Contacts contact, int position) {
            if (contact == null) {
                LogUtils.show("选择的联系人为null");
                return;
            }
            // Opens a chat keyed by the user id and titled with the contact's true name.
            RongIM.getInstance().startPrivateChat(MineMainActivity.this, contact.getUserId(), contact.getTrueName());
        }

        @Override
        public void OnFooterRefresh() {
            // As on the message tab, the footer refresh ends immediately and nothing more is
            // loaded.
            addressBookContentFragment.mRefreshView.onFooterRefreshComplete();
        }

        @Override
        public void OnHeaderRefresh() {
            RongIMUtils.getContactList(MineMainActivity.this);
        }

    };

    /**
     * Orders tab callbacks. getData reports back through onLoadSuccess or onLoadFailure; both post
     * to the handler after 500 ms, and those handler cases end the header refresh.
     */
    IndentContentFragment.IndentContentListener indentContentListener = new IndentContentFragment.IndentContentListener() {
        @Override
        public void onViewCreated() {
            LogUtils.show("订单视图创建成功");
            indentContentFragment.setData();
        }

        // Taps on an order only log; no detail screen is opened from here.
        @Override
        public void onClickIndentContenItemView(Indent indent, int position) {
            if (indent == null) {
                LogUtils.show("选择的订单为null");
            } else {
                LogUtils.show("选择的订单加载中");
            }
        }

        @Override
        public void OnFooterRefresh() {
            if (indentContentFragment != null) {
                LogUtils.show("订单上拉加载");
                indentContentFragment.mRefreshView.onFooterRefreshComplete();
            }
        }

        @Override
        public void OnHeaderRefresh() {
            indentContentFragment.getData();
        }

        @Override
        public void onLoadSuccess() {
            // Reads the static listData of IndentContentFragment. Both null and empty lead to the
            // no-orders prompt through message 7, not to the content.
            if (IndentContentFragment.listData == null || IndentContentFragment.listData.size() == 0) {
                Message msg = handler.obtainMessage(7);
                msg.obj = "暂时没有订单数据";
                handler.sendMessageDelayed(msg, 500);
            } else {
                Message msg = handler.obtainMessage(6);
                handler.sendMessageDelayed(msg, 500);
            }
        }

        @Override
        public void onLoadFailure(String failureInfo) {
            Message msg = handler.obtainMessage(7);
            msg.obj = "网络状态不佳，点击重试";
            handler.sendMessageDelayed(msg, 500);
        }
    };

    /**
     * Tab bar callbacks. Positions 0 to 4 map to service, message, addressbook, folder and mine,
     * and any other position falls back to service.
     */
    TabbarFragment.TabbarListener tabbarListener = new TabbarFragment.TabbarListener() {

        @Override
        public void onViewCreated() {
            tabbarFragment.setData(MineMainActivity.this, null);
            // Service is the starting tab, matching the fragment onCreate adds first.
            selectedTabbarType = TabbarType.service;
        }

        @Override
        public void onClickTabbarItemView(int position) {
            TabbarType tabbarType = TabbarType.service;
            switch (position) {
                case 0:
                    tabbarType = TabbarType.service;
                    break;
                case 1:
                    tabbarType = TabbarType.message;
                    break;
                case 2:
                    tabbarType = TabbarType.addressbook;
                    break;
                case 3:
                    tabbarType = TabbarType.folder;
                    break;
                case 4:
                    tabbarType = TabbarType.mine;
                    break;
            }
            SetContentView(tabbarType);
        }

    };

    /**
     * Switches the middle container to a tab in one transaction. It hides what getCurrentFragment
     * reports as on screen, picks the tab's fragment, sets the title, adds the fragment if it was
     * never added and shows it. For messages, contacts and orders, executeStatus decides: a first
     * visit creates the content fragment and shows its prompt while loading; a status other than
     * success shows the prompt and reloads; success shows the content. Example: opening contacts
     * for the first time shows prompt 1 and calls getContactList, and handler case 1 later swaps
     * in the list.
     */
    private void SetContentView(TabbarType tabbarType) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment willShowViewFragment = null;
        //隐藏原有界面视图
        fragmentTransaction.hide(getCurrentFragment());
        String navigationTitle = null;
        switch (tabbarType) {
            case service:
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    serviceFragment.serviceViewListener = serviceViewListener;
                }
                navigationTitle = "服务";
                willShowViewFragment = serviceFragment;
                break;
            case message:
                if (messageContentFragment == null) {
                    willShowViewFragment = promptFragmentList.get(0);
                    messageContentFragment = new MeesageContentFragment();
                    messageContentFragment.mContext = MineMainActivity.this;
                    messageContentFragment.meesageContentListener = meesageContentListener;
                    // The message tab is marked loading and its sessions are checked right away,
                    // so if sessions exist, handler case 8 swaps in the content about 100 ms
                    // later.
                    messageContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                    meesageContentListener.onLoadSuccess();
                } else if (messageContentFragment.executeStatus != Constants.ExecuteStatus.success) {
                    willShowViewFragment = promptFragmentList.get(0);
                    messageContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                    meesageContentListener.onLoadSuccess();
                } else {
                    willShowViewFragment = messageContentFragment;
                    // Even when the tab is already loaded, onLoadSuccess runs again, so an emptied
                    // session list turns the tab back to the prompt through message 9.
                    meesageContentListener.onLoadSuccess();
                }
                navigationTitle = "消息";
                break;
            case addressbook:
                if (addressBookContentFragment == null) {
                    willShowViewFragment = promptFragmentList.get(1);
                    addressBookContentFragment = new ContactsContentFragment();
                    addressBookContentFragment.contactsListener = contactsListener;
                    RongIMUtils.getContactList(MineMainActivity.this);
                    addressBookContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                } else if (addressBookContentFragment.executeStatus != Constants.ExecuteStatus.success) {
                    willShowViewFragment = promptFragmentList.get(1);
                    // executeStatus keeps its failed or loading value here; only handler case 1
                    // sets it to success.
                    RongIMUtils.getContactList(MineMainActivity.this);
                } else {
                    willShowViewFragment = addressBookContentFragment;
                }
                navigationTitle = "通讯录";
                break;
            case folder:
                if (indentContentFragment == null) {
                    willShowViewFragment = promptFragmentList.get(2);
                    indentContentFragment = new IndentContentFragment();
                    indentContentFragment.indentContentListener = indentContentListener;
                    indentContentFragment.getData();
                    // getData runs before the status is set, but its result still arrives
                    // afterwards, because the listeners post it to the handler with a delay.
                    indentContentFragment.executeStatus = Constants.ExecuteStatus.loading;
                } else if (indentContentFragment.executeStatus != Constants.ExecuteStatus.success) {
                    willShowViewFragment = promptFragmentList.get(2);
                    indentContentFragment.getData();
                } else {
                    willShowViewFragment = indentContentFragment;
                }
                navigationTitle = "订单";
                break;
            case mine:
                if (mineContentChangeFragment == null) {
                    // The personal page is created once and has no prompt and no loading status.
                    mineContentChangeFragment = new MineContentChangeFragment();
                }
                navigationTitle = "我的";
                willShowViewFragment = mineContentChangeFragment;
                break;
        }
        // navigationBarFragment comes from BaseCommonActivity.
        navigationBarFragment.SetNavigationTitle(navigationTitle);
        // getActivity() is null for a fragment that was never added, so each fragment is added to
        // the container once and only shown after that.
        if (willShowViewFragment.getActivity() == null) {
            System.out.println("可以添加");
            fragmentTransaction.add(R.id.base_middle_content, willShowViewFragment);
        }
        fragmentTransaction.show(willShowViewFragment);
        // This commit runs asynchronously, unlike ExchangeFragment, which executes pending
        // transactions at once.
        fragmentTransaction.commit();
    }

    /**
     * @return 根据当前选项卡状态，返回当前选项卡所对应的显示视图
     */
    private Fragment getCurrentFragment() {
        // Follows the same rule used when showing a tab: for tabs 1 to 3 the prompt is on screen
        // unless executeStatus is success. The answer is only right while the handler and
        // SetContentView keep executeStatus in step with what they show.
        Fragment currentFragment = null;
        switch (tabbarFragment.currentPosition) {
            case 0:
                currentFragment = serviceFragment;
                break;
            case 1:
                currentFragment = (messageContentFragment.executeStatus != Constants.ExecuteStatus.success) ? promptFragmentList.get(0)
                        : messageContentFragment;
                break;
            case 2:
                currentFragment = (addressBookContentFragment.executeStatus != Constants.ExecuteStatus.success) ? promptFragmentList.get(1)
                        : addressBookContentFragment;
                break;
            case 3:
                currentFragment = (indentContentFragment.executeStatus != Constants.ExecuteStatus.success) ? promptFragmentList.get(2)
                        : indentContentFragment;
                break;
            case 4:
                currentFragment = mineContentChangeFragment;
                break;
            default:
                currentFragment = serviceFragment;
                break;
        }
        return currentFragment;
    }

    //接收新消息的监听
    RongIMClient.OnReceiveMessageListener myReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left) {
            // If the encoded content does not parse as JSON or has no content field, the
            // JSONException is printed and the text stays empty.
            String messageContent = "";
            try {
                messageContent = new JSONObject(new String(message
                        .getContent().encode())).getString("content");
                LogUtils.show("messageContent: " + messageContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A system message passes only its text to handler case 3, and a private message
            // passes the whole Message to case 0. Other conversation types are not forwarded.
            if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
                LogUtils.show("系统消息");
                Message tempMessage = handler.obtainMessage(3, messageContent);
                tempMessage.sendToTarget();
            } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                LogUtils.show("私聊消息");
                Message tempMessage = handler.obtainMessage(0, message);
                tempMessage.sendToTarget();
            }
            return false;
        }
    };

    /**
     * Every result from the listeners, broadcasts and Rong ends up here. The handler is created
     * with the activity, so its cases run on the main thread. Codes: 0 private message, 1 contacts
     * loaded, 2 version check, 3 system message, 5 contacts failed or empty, 6 orders loaded, 7
     * orders failed or empty, 8 sessions loaded, 9 sessions empty.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Records the arrival and updates the badge on tab 1 with the unread count. It
                    // then redraws the list if its view exists, or checks the sessions again
                    // otherwise.
                    RongIMUtils.onArrivedNewMsg(MineMainActivity.this, (io.rong.imlib.model.Message) msg.obj);
                    tabbarFragment.refresh(1, RongIMUtils.getNewMsgCount());
                    if (messageContentFragment != null) {
                        if (messageContentFragment.mListView != null) {
                            messageContentFragment.refresh(MineMainActivity.this);
                        } else {
                            meesageContentListener.onLoadSuccess();
                        }
                    }
                    break;
                case 1:
                    closeLoadingDialog();
                    if (addressBookContentFragment != null) {
                        if (addressBookContentFragment.mRefreshView != null) {
                            addressBookContentFragment.mRefreshView.onHeaderRefreshComplete();
                        }
                        // The swap happens only while the contacts tab is selected. Otherwise
                        // executeStatus stays as it was, and the next visit shows the prompt and
                        // fetches again.
                        if (tabbarFragment.currentPosition == 2) {
                            addressBookContentFragment.executeStatus = Constants.ExecuteStatus.success;
                            ExchangeFragment(promptFragmentList.get(1), addressBookContentFragment);
                            if (addressBookContentFragment.lv_contacts != null) {
                                addressBookContentFragment.refresh();
                            }
                        }
                    }
                    break;
                case 2://检查最新版本
                    String version_name = VersionUtils.getCurrentVersionName(MineMainActivity.this);
                    // The installed version name is compared as a string, so any difference at all
                    // calls onFindNewVersion.
                    String version_no = "1.1";
                    if (!version_name.equals(version_no)) {
                        VersionUtils.onFindNewVersion(MineMainActivity.this, "测试版本更新", version_no, "version/version");
                    }
                    break;
                case 3:
                    //系统消息内容转发为广播
                    Intent intent = new Intent();
                    // The system message text is broadcast again under AccessoryUploadSuccess,
                    // with the text in the data extra.
                    intent.putExtra("data", msg.obj.toString());
                    intent.setAction("AccessoryUploadSuccess");
                    sendBroadcast(intent);
                    break;
                case 5:
                    //通讯录加载失败
                    if (tabbarFragment.currentPosition == 2) {
                        ExchangeFragment(addressBookContentFragment, promptFragmentList.get(1));
                    }
                    if (addressBookContentFragment != null) {
                        addressBookContentFragment.executeStatus = Constants.ExecuteStatus.failed;
                        if (addressBookContentFragment.mRefreshView != null) {
                            addressBookContentFragment.mRefreshView.onHeaderRefreshComplete();
                        }
                    }
                    promptFragmentList.get(1).setLoadFailureStatus();
                    promptFragmentList.get(1).setLoadFailurePromptText(msg.obj.toString());
                    break;
                case 6:
                    closeLoadingDialog();
                    //服务订单加载成功
                    if (indentContentFragment != null) {
                        if (indentContentFragment.mRefreshView != null) {
                            indentContentFragment.mRefreshView.onHeaderRefreshComplete();
                        }
                        // The same rule as for contacts: success is set and the prompt swapped out
                        // only while the orders tab (position 3) is selected.
                        if (tabbarFragment.currentPosition == 3) {
                            indentContentFragment.executeStatus = Constants.ExecuteStatus.success;
                            ExchangeFragment(promptFragmentList.get(2), indentContentFragment);
                            if (indentContentFragment.lv_indent != null) {
                                indentContentFragment.setData();
                            }
                        }
                    }
                    break;
                case 7://服务订单加载失败
                    // Prompt 2 keeps the failure text until a tap or the next visit to the tab
                    // reloads the orders.
                    if (tabbarFragment.currentPosition == 3) {
                        ExchangeFragment(indentContentFragment, promptFragmentList.get(2));
                    }
                    if (indentContentFragment != null) {
                        indentContentFragment.executeStatus = Constants.ExecuteStatus.failed;
                        if (indentContentFragment.mRefreshView != null) {
                            indentContentFragment.mRefreshView.onHeaderRefreshComplete();
                        }
                    }
                    promptFragmentList.get(2).setLoadFailureStatus();
                    promptFragmentList.get(2).setLoadFailurePromptText(msg.obj.toString());
                    break;
                case 8://消息会话加载成功
                    closeLoadingDialog();
                    if (messageContentFragment != null) {
                        if (messageContentFragment.mRefreshView != null) {
                            messageContentFragment.mRefreshView.onHeaderRefreshComplete();
                        }
                        // Success is set and the prompt swapped out only while the message tab
                        // (position 1) is selected.
                        if (tabbarFragment.currentPosition == 1) {
                            messageContentFragment.executeStatus = Constants.ExecuteStatus.success;
                            ExchangeFragment(promptFragmentList.get(0),
                                    messageContentFragment);
                            if (messageContentFragment.mListView != null) {
                                messageContentFragment.refresh(MineMainActivity.this);
                            }
                        }
                    }
                    break;
                case 9:
                    //消息会话加载失败
                    if (tabbarFragment.currentPosition == 1) {
                        ExchangeFragment(messageContentFragment,
                                promptFragmentList.get(0));
                    }
                    if (messageContentFragment != null) {
                        // failed makes the next visit to the message tab show prompt 0 and check
                        // the sessions again.
                        messageContentFragment.executeStatus = Constants.ExecuteStatus.failed;
                    }
                    promptFragmentList.get(0).setLoadFailureStatus();
                    promptFragmentList.get(0).setLoadFailurePromptText(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides one fragment and shows the other in a single commit. The shown fragment is added to
     * the middle container first if it has never been added. A fragment never added is not
     * hidden, because hiding attaches it and it would then never be added. The commit runs at
     * once, so an exchange that follows straight after sees the fragment added.
     */
    private void ExchangeFragment(Fragment hiddenFragment, Fragment showFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (hiddenFragment.getActivity() != null) {
            fragmentTransaction.hide(hiddenFragment);
        }
        if (showFragment.getActivity() == null) {
            fragmentTransaction.add(R.id.base_middle_content, showFragment);
        }
        fragmentTransaction.show(showFragment);
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Runs once the base class has built the navigation bar. It sets the service title and the
     * hidden buttons, installs the image and camera input extensions for private chats, and then
     * registers the Rong receive listener, so incoming messages reach the handler only from this
     * point on.
     */
    @Override
    public void onNavigationBarCreated() {
        setMiddleContentWeight(1.0f);
        navigationBarFragment.SetNavigationTitle("服务");
        //设置导航栏按钮状态
        navigationBarFragment.SetNavigationButtonVisible(View.INVISIBLE, View.INVISIBLE);
        navigationBarFragment.navigationRightButton.setWidth(10);
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);

        //修改Rong扩充内容
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            InputProvider.ExtendProvider[] provider = {
                    new ImageInputProvider(RongContext.getInstance()),//图片
                    new CameraInputProvider(RongContext.getInstance()) //相机
            };
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        } else {
            InputProvider.ExtendProvider[] provider = {
                    new ImageInputProvider(RongContext.getInstance()),//图片
                    new CameraInputProvider(RongContext.getInstance()) //相机
            };
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        }

        //设置接收消息回掉函数
        RongIM.setOnReceiveMessageListener(myReceiveMessageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageTag is static and was set by a service item tap before ContractServiceActivity
        // opened, so coming back here reports that tap's event.
        switch (pageTag) {
            case 1:
                MobclickAgent.onEvent(this, "contract_service_examine");
                break;
            case 2:
                MobclickAgent.onEvent(this, "contract_service_writer");
                break;
        }
        pageTag = 0; // each click is counted once
    }

}
