/*
 * Shows one order's details: the order summary, its state, the assigned lawyer, the requirement
 * description, the requirement attachments and the list of exchanged contract files. Order fields
 * arrive as intent extras. When the details fragment reports that its view is ready, two
 * independent network requests run: one for the requirement, parsed by getRequirementData, and one
 * for the exchanged files, parsed by getWordsData. A placeholder BaseFragment in the same
 * container is swapped with the details fragment by the four state methods to show loading,
 * failure, no data or content, and its click listener retries both requests. The finish-order
 * dialog sends the completion request and, on success, updates the view in place and sends a
 * broadcast.
 */
package com.easy.lawworks.activity.indent;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.ContractWords;
import com.easy.lawworks.bean.FileList;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.SPUtils;
import com.easy.lawworks.view.BaseFragment;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.view.indent.IndentDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class IndentDetailsActivity extends BaseCommonActivity {

    /**
     * Receives every value the replies produce. Its events reach this activity only through
     * onIndentDetailsView, which onCreate assigns on both the fresh path and the restored path.
     */
    private IndentDetailsFragment indentDetailsFragment;
    /**
     * The placeholder view for the loading, failure and no-data states. It shares one container
     * with the details fragment.
     */
    private BaseFragment baseFragment;
    /**
     * Built in onAccessoryItemClick, so it stays null until the first attachment click.
     */
    private Intent intent;
    /**
     * Order key sent with all three requests: requirement, exchanged files and order finish.
     */
    private String orderId;
    private String OrderNo;
    /**
     * Raw service type from the intent. getRequirementData maps it to the display label held in
     * requirementType.
     */
    private String RequirementType;
    private String requirementType;
    private String LastUpdateTime;
    /**
     * Status code string whose meaning depends on comeFrom. The PC and app branches in
     * getRequirementData read the same code differently.
     */
    private String ProgressStatus;
    private String contractName;
    /**
     * Parsed with Integer.parseInt and compared with COMEFORM_PC and ComeForm_APP, so it must hold
     * a decimal integer.
     */
    private String comeFrom;

    /** 需求中的一些字段 */
    // 下面是需求里面的标注
    private String requirementDes;// 需求描述
    private String id;// 用户id
    private String realName;// 用户名字
    private String userPhone;// 用户手机
    private String headPortraits;// 用户头像

    // 下面是需求文件附件
    private String fileCreateTime;
    /**
     * Written by the attachment loop and never reset. It is therefore non-null after any load that
     * parsed at least one attachment, and getRequirementData uses that to show the attachment
     * title.
     */
    private String fileName;
    private String fileSize;
    private String fileSuffix;
    private String fileUrl;
    private String tag;
    private String pic;
    private String fileDemandId;
    /**
     * The int extra "position" as text. A missing extra gives "0".
     */
    private String listPosition;
    /**
     * Rebuilt on every getRequirementData call and handed to the fragment as the attachment list.
     */
    private List<FileList> fileListData = null;

    /** 字段，附件 */
    private String filewordsId;
    /**
     * Rebuilt by getWordsData. onIndentDetailsCoplete reads it when its posted task runs, not when
     * the task is posted.
     */
    private List<ContractWords> contractWordsList = null;
    /**
     * Set only when an exchanged-files reply with errorCode "1" is parsed. onLoadSuccess treats
     * null as no data.
     */
    private JSONArray exchangeFileList;
    private final int COMEFORM_PC = 0;// 标记是来自于PC还是APP，0来自于PC，1来自于APP
    private final int ComeForm_APP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start both fragments are created here. On recreation the fragment manager
        // brings them back, and they are found by the tags used in the add calls.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            indentDetailsFragment = new IndentDetailsFragment();
            baseFragment = new BaseFragment();

            // The fragment starts the loads and reports clicks through this listener, so without
            // it nothing would be requested.
            indentDetailsFragment.onIndentDetailsView = onIndentDetailsView;

            // baseFragment is added first and the details fragment second, into the same
            // container, so the details are drawn above the placeholder.
            transaction.add(R.id.base_middle_content, baseFragment, "BaseFragment");
            transaction.add(R.id.base_middle_content, indentDetailsFragment, "indentDetailsFragment");
            // commit only schedules the transaction, so the extras below are read before it runs.
            transaction.commit();
        } else {
            // Restored fragments come back without their listeners.
            baseFragment = (BaseFragment) getFragmentManager().findFragmentByTag("BaseFragment");
            indentDetailsFragment = (IndentDetailsFragment) getFragmentManager().findFragmentByTag("indentDetailsFragment");
            indentDetailsFragment.onIndentDetailsView = onIndentDetailsView;
        }
        orderId = getIntent().getStringExtra("orderId");
        OrderNo = getIntent().getStringExtra("OrderNo");
        LastUpdateTime = getIntent().getStringExtra("LastUpdateTime");
        RequirementType = getIntent().getStringExtra("RequirementType");

        ProgressStatus = getIntent().getStringExtra("ProgressStatus");
        contractName = getIntent().getStringExtra("contractName");
        comeFrom = getIntent().getStringExtra("comeFrom");
        listPosition = String.valueOf(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onNavigationBarCreated() {
        setMiddleContentWeight(1f);
        navigationBarFragment.SetNavigationTitle("订单详情");
        // The first button (back) is visible. The second is INVISIBLE, so it is hidden but keeps
        // its space in the layout.
        navigationBarFragment
                .SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
        navigationBarFragment.SetNavigationButtonText("", "");
        navigationBarFragment.SetNavigationButtonBackgroundRes(
                R.drawable.back_btn_selector, 0);
    }

    /**
     * Bridges fragment events to this activity: first view creation, attachment clicks,
     * pull-to-refresh, load results and the finish-order button.
     */
    IndentDetailsFragment.OnIndentDetailsView onIndentDetailsView = new IndentDetailsFragment.OnIndentDetailsView() {

        @Override
        public void onViewCreated() {
            // Both requests start together and answer independently, so the screen ends in
            // whatever state the later reply sets. For example, a requirement success followed by
            // an exchanged-files failure ends on the failure view, while the reverse order ends on
            // the details.
            showLoadingState(indentDetailsFragment, baseFragment, "正在加载订单数据...");
            getDemandData();
            getContractWords();
        }

        @Override
        public void onAccessoryItemClick(FileList file) {
            // Opens the file screen for one requirement attachment. "demand" is "1" for
            // requirement files, and the suffix is sent under both "pic" and "FileSuffix".
            intent = new Intent(IndentDetailsActivity.this,
                    IndentFileLoadingActivity.class);
            tag = (String) SPUtils.get(IndentDetailsActivity.this, "tag", "");
            intent.putExtra("pic", file.getFileSuffix());
            intent.putExtra("ContractName", file.getFileName());
            intent.putExtra("ContractSize", file.getFileSize());
            intent.putExtra("FileUrl", file.getFileUrl());
            intent.putExtra("FileSuffix", file.getFileSuffix());
            intent.putExtra("demand", "1");
            intent.putExtra("fileId", file.getId());
            startActivity(intent);
        }

        @Override
        public void OnHeaderRefresh() { // 下拉刷新数据
            // A pull-to-refresh reloads only the exchanged files. The requirement part and the
            // attachments stay as they were.
            showLoadingState(indentDetailsFragment, baseFragment, "正在加载往来合同");
            getContractWords();
            indentDetailsFragment.executeStatus = Constants.ExecuteStatus.loading;
        }

        @Override
        public void OnFooterRefresh() {
        }

        @Override
        public void onLoadFailure() {
            showLoadFailureState(indentDetailsFragment, baseFragment,
                    "往来文档加载失败");
        }

        @Override
        public void onLoadSuccess() {
            // Null only if no exchanged-files reply with errorCode "1" has been parsed yet. An
            // array that was parsed but is empty still counts as data here.
            if (exchangeFileList == null) {
                showNoDataState(indentDetailsFragment, baseFragment, "暂时还没有需求");
            }

        }

        @Override
        public void onOrderFinish() {
            OrderFinishPromptDialog(IndentDetailsActivity.this,
                    R.style.CustomDialog);

        }
    };

    /**
     * Builds the confirm dialog for finishing the order. The listener is set before show is
     * called. Only the confirm button sends the request, and both buttons dismiss the dialog.
     */
    public void OrderFinishPromptDialog(Context context, int theme) {
        final PromptDialog promptDialog = new PromptDialog(context, theme);
        promptDialog.promptDialogListener = new PromptDialog.PromptDialogListener() {

            @Override
            public void onViewCreated() {
                promptDialog.promptContentTextView.setText("确定提交订单完成吗？");
                promptDialog.SetConfirmButtonText("确定");
                promptDialog.SetCancelButtonText("点错");

            }

            @Override
            public void onClickConfirmButton() {
                // The request is sent and the dialog closed at once. The result arrives later in
                // putOrderId's callbacks.
                putOrderId();
                promptDialog.dismiss();

            }

            @Override
            public void onClickCancelButton() {
               promptDialog. dismiss();

            }
        };
        promptDialog.show();

    }

    protected void putOrderId() {
        final LoginAction loginAction = new LoginAction();
        // On success the view switches to the finished look without reloading: the finish button
        // is hidden, the state text turns green with 已完成, and a broadcast with action
        // MineMainBroadcastState goes to any registered receiver.
        loginAction.putOrderFinish(orderId, new NetRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                LogUtils.show("完成订单点击事件成功 = " + result);
                indentDetailsFragment.setHideOrderFinishButton();
                indentDetailsFragment.setOrderStateColor("#63b753");
                Intent intent = new Intent();
                intent.setAction("MineMainBroadcastState");
                IndentDetailsActivity.this.sendBroadcast(intent);
                indentDetailsFragment.setOrderState("已完成");

            }

            @Override
            public void onFailure(int errorCode, int stateCode, String failureInfo) {
                LogUtils.show("完成订单点击事件失败 = " + failureInfo);
                // On failure the view is left as it was, so the finish button stays available for
                // another try.
                Toast.makeText(IndentDetailsActivity.this, "完成订单点击事件失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void onIndentDetailsCoplete() { // 下拉刷新完成，刷新往来合同列表
        // postDelayed with zero delay queues the task on the refresh view's thread instead of
        // running it here. The task ends the pull-to-refresh header and passes the fragment
        // whatever contractWordsList holds at the moment it runs.
        indentDetailsFragment.mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                indentDetailsFragment.mRefreshView.onHeaderRefreshComplete();
                indentDetailsFragment.setContractWordItem(contractWordsList);
            }
        }, 0);
    }

    private void getDemandData() {// 需求
        if (intent != null)
            intent.putExtra("demand", "1");
        LoginAction loginAction = new LoginAction();
        // Requests the requirement for orderId. A parsed reply with errorCode "1" shows the
        // details, and anything else shows the retryable failure view.
        loginAction.orderRequirement(orderId, new NetRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                System.out.println("需求：请求网络获取数据 :成功");
                // Hides the placeholder and shows the details. The argument order is the reverse
                // of showLoadingState. A reply that cannot be read shows the failure state.
                if (getRequirementData(result))
                    closeLoadingState(baseFragment, indentDetailsFragment,
                            "正在加载订单数据...");
                else
                    showLoadFailureState(indentDetailsFragment, baseFragment, "加载失败");

            }

            @Override
            public void onFailure(int errorCode, int stateCode, String failureInfo) {
                System.out.println("需求：请求网络获取数据 :失败");
                showLoadFailureState(indentDetailsFragment, baseFragment, "加载失败");
            }

        });
    }

    /**
     * Returns true only when the reply parses and errorCode is "1". It returns false on any other
     * code or on a JSONException, and getDemandData turns false into the failure state.
     */
    private boolean getRequirementData(String result) {
        fileListData = new ArrayList<FileList>();
        try {
            JSONObject json = new JSONObject(result);
            // getString throws if errorCode is missing, which lands in the catch and returns
            // false.
            String errorCode = json.getString("errorCode");
            // Only errorCode "1" fills the view and returns true. Any other value leaves the
            // fragment as it was and the attachment list empty.
            if (null != errorCode && "1".equals(errorCode)) {

                JSONObject jsonMap = json.getJSONObject("jsonMap");
                JSONObject orderRequirement = jsonMap
                        .getJSONObject("orderRequirement");
                fileListData.clear();
                fileListData.removeAll(fileListData);

                // 文件附件列表
                JSONArray fileList = orderRequirement.getJSONArray("fileList");
                // Each attachment object becomes one FileList. A missing key in any entry throws
                // and aborts the whole parse, leaving the entries read so far in fileListData.
                for (int i = 0; i < fileList.length(); i++) {
                    fileCreateTime = fileList.getJSONObject(i).getString(
                            "fileCreateTime");
                    fileName = fileList.getJSONObject(i).getString("fileName");
                    fileSize = fileList.getJSONObject(i).getString("fileSize");
                    fileSuffix = fileList.getJSONObject(i).getString(
                            "fileSuffix");
                    fileUrl = fileList.getJSONObject(i).getString("fileUrl");
                    fileDemandId = fileList.getJSONObject(i).getString("id");

                    FileList files = new FileList(fileCreateTime, fileName,
                            fileSize, fileSuffix, fileUrl, fileDemandId);
                    fileListData.add(files);
                }
                // 律师用户标注
                JSONObject layer = orderRequirement.getJSONObject("layer");
                headPortraits = layer.getString("headPortraits");
                id = layer.getString("id");
                realName = layer.getString("realName");
                userPhone = layer.getString("userPhone");

                requirementDes = orderRequirement.getString("requirementDes");

                // Maps the service type to a label: write_contract gives 代写合同 and check_contract
                // gives 审核合同. Any other value keeps the label from before.
                if (String.valueOf(
                        Constants.ServiceType.write_contract.getValue())
                        .equals(RequirementType)) {
                    requirementType = "代写合同";
                } else if (String
                        .valueOf(
                                Constants.ServiceType.check_contract.getValue())
                        .equals(RequirementType)) {
                    requirementType = "审核合同";
                }
                // All reading from the reply is done above, so a missing key returns false before
                // any setter below touches the view.
                indentDetailsFragment.setIndentDatails("订单编号：" + OrderNo
                        + "\n" + "提交时间：" + LastUpdateTime + "\n" + "订单类型："
                        + requirementType + "\n" + "合同类型：" + contractName);
                // parseInt throws NumberFormatException for a null or non-numeric comeFrom. That
                // is not a JSONException, so the catch below does not handle it.
                if (Integer.parseInt(comeFrom) == COMEFORM_PC) {
                    // For PC orders, codes -1, 0, 1 and 2 each set a state text and hide the
                    // finish button. Any other code leaves both as they were.
                    if ("-1".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("未付款");
                        indentDetailsFragment.setHideOrderFinishButton();
                    } else if ("0".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("已经付款");
                        indentDetailsFragment.setHideOrderFinishButton();
                    } else if ("1".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("已结算");
                        indentDetailsFragment.setHideOrderFinishButton();
                    } else if ("2".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("取消订单");
                        indentDetailsFragment.setHideOrderFinishButton();
                    }

                } else if (ComeForm_APP == Integer.parseInt(comeFrom)) {
                    // For app orders only code 3 shows the finish button. Codes 1 and 6 hide it,
                    // and 2, 4 and 5 change the text alone. Example: comeFrom "1" with
                    // ProgressStatus "3" shows 处理中，已分配律师 and lets the user finish the order
                    // through the dialog.
                    if ("1".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("已提交，待处理");
                        indentDetailsFragment.setHideOrderFinishButton();
                    } else if ("2".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("订单撤销");
                    } else if ("3".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("处理中，已分配律师");
                        indentDetailsFragment.setShowOrderFinishButton();
                    } else if ("4".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("不合法，不予受理");
                    } else if ("5".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("申请退款");
                    } else if ("6".equals(ProgressStatus)) {
                        indentDetailsFragment.setOrderState("已完成");
                        indentDetailsFragment.setHideOrderFinishButton();
                    }
                }

                indentDetailsFragment.setHeadPortraitsUri(headPortraits);
                indentDetailsFragment.setLaywerItemShow(id);
                indentDetailsFragment.setLawyerName(realName);
                indentDetailsFragment.setLawyerPhone(userPhone);
                indentDetailsFragment.setLaywerId(id);

                // An empty description hides its block instead of showing an empty one.
                if ("".equals(requirementDes)) {
                    indentDetailsFragment.setHideDescription();
                } else {
                    indentDetailsFragment.setShowDescription();
                    indentDetailsFragment.setDemandDescription(requirementDes);
                }

                if (fileName != null) {
                    indentDetailsFragment.setAccessoryTitleShow();
                }
                // Both origins pass the same attachment list.
                if (Integer.parseInt(comeFrom) == COMEFORM_PC) {
                    indentDetailsFragment.AddAdjunct(fileListData);
                } else {
                    indentDetailsFragment.AddAdjunct(fileListData);
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void getContractWords() {
        if (intent != null)
            intent.putExtra("demand", "2");

        LoginAction loginAction = new LoginAction();
        // Requests the exchanged contract files for orderId. The first load, pull-to-refresh and
        // both retry listeners all use this.
        loginAction.getExchangeFileList(orderId, new NetRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                System.out.println("往来合同：请求网络获取数据 :成功");
                // Both outcomes close the base class loading dialog and end the pull-to-refresh
                // header before anything else.
                closeLoadingDialog();
                onIndentDetailsCoplete();
                getWordsData(result);

                // Shows the details even when getWordsData met a code other than "1" or stopped on
                // a parse error. Only a network failure leads to the failure view.
                closeLoadingState(baseFragment, indentDetailsFragment, "加载完成");

            }

            @Override
            public void onFailure(int errorCode, int stateCode, String failureInfo) {
                System.out.println("往来合同：请求网络获取数据 :失败");
                closeLoadingDialog();
                onIndentDetailsCoplete();

                // Going through showLoadFailureState installs the retry listener, so a tap on the
                // placeholder reloads both parts.
                showLoadFailureState(indentDetailsFragment, baseFragment,
                        "暂时无法获取数据，请点击重新链接");
            }

        });

    }

    /**
     * Always leaves contractWordsList as a new list. It is filled on errorCode "1" and empty for
     * any other code. If parsing stops partway, it holds the entries read so far, and only a
     * complete parse pushes the list to the fragment here.
     */
    protected void getWordsData(String result) {
        contractWordsList = new ArrayList<ContractWords>();
        try {
            JSONObject json = new JSONObject(result);
            String errorCode = json.getString("errorCode");
            if (null != errorCode && "1".equals(errorCode)) {

                JSONObject jsonMap = json.getJSONObject("jsonMap");
                exchangeFileList = jsonMap.getJSONArray("fileList");
                for (int i = 0; i < exchangeFileList.length(); i++) {
                    String fileCreateTime = exchangeFileList.getJSONObject(i)
                            .getString("fileCreateTime");
                    String fileName = exchangeFileList.getJSONObject(i)
                            .getString("fileName");
                    String fileSize = exchangeFileList.getJSONObject(i)
                            .getString("fileSize");
                    String fileSuffix = exchangeFileList.getJSONObject(i)
                            .getString("fileSuffix");
                    String fileUrl = exchangeFileList.getJSONObject(i)
                            .getString("fileUrl");
                    filewordsId = exchangeFileList.getJSONObject(i).getString(
                            "id");
                    // ContractWords takes its arguments in the order name, suffix, url, size,
                    // create time, id, which differs from FileList.
                    ContractWords contractWords = new ContractWords(fileName,
                            fileSuffix, fileUrl, fileSize, fileCreateTime,
                            filewordsId);
                    contractWordsList.add(contractWords);
                }
                indentDetailsFragment.setContractWordItem(contractWordsList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始加载中
     */
    public void showLoadingState(Fragment hide, Fragment show, String text) {
        // Callers pass the details fragment as hide and the placeholder as show. The prompt text
        // is set right away, while the transaction itself runs after commit. Network replies can
        // reach these state methods after the state is saved; a recreated screen loads again, so
        // the commits allow the state loss.
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.hide(hide);
        transaction.show(show);
        baseFragment.setLoadingStatus();
        baseFragment.setLoadingPromptText(text);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 加载完成 隐藏loading
     */
    public void closeLoadingState(Fragment hide, Fragment show, String text) {
        // Same steps as showLoadingState. The caller swaps the arguments so the placeholder is
        // hidden and the details shown. The placeholder still gets the loading status and text
        // while hidden.
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.hide(hide);
        transaction.show(show);
        baseFragment.setLoadingStatus();
        baseFragment.setLoadingPromptText(text);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 加载失败
     */
    public void showLoadFailureState(Fragment hide, Fragment show, String text) {
        // The failure state shows the placeholder with failure status and text, and makes it
        // clickable for a retry.
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.hide(hide);
        transaction.show(show);
        baseFragment.setLoadFailureStatus();
        baseFragment.setLoadFailurePromptText(text);

        // Each call replaces the previous listener. A tap shows the loading state and reissues
        // both requests, the same as the first load.
        baseFragment.baseFragmentListener = new BaseFragment.BaseFragmentListener() {

            @Override
            public void onCreateView(int status) {

            }

            @Override
            public void onClickView(int status) {
                showLoadingState(indentDetailsFragment, baseFragment,
                        "正在加载订单数据...");
                getDemandData();
                getContractWords();
            }
        };
        transaction.commitAllowingStateLoss();
    }

    /**
     * 暂无数据
     */
    public void showNoDataState(Fragment hide, Fragment show, String text) {
        // Uses the failure look with a no-data message. Its retry listener also reloads both
        // parts, but with the exchanged files requested first.
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.hide(hide);
        transaction.show(show);
        baseFragment.setLoadFailureStatus();
        baseFragment.setLoadFailurePromptText(text);
        baseFragment.baseFragmentListener = new BaseFragment.BaseFragmentListener() {
            @Override
            public void onCreateView(int status) {

            }

            @Override
            public void onClickView(int status) {
                showLoadingState(indentDetailsFragment, baseFragment,
                        "正在加载订单数据...");
                getContractWords();
                getDemandData();
            }
        };
        transaction.commitAllowingStateLoss();
    }

}
