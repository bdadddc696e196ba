/*
 * Shows one signed contract file as a fragment: an icon picked from its extension, its name and
 * size, and buttons to download, preview and email it. The host supplies file behaviour through
 * the IndentFileLoadingView field, which must be assigned before the view is built. onCreateView
 * binds the widgets, creates both dialogs with their listeners, colours the preview button, then
 * calls the host's onViewCreated so it can fill in data through the setters. Emailing runs from
 * the input dialog's confirm, through LoginAction.sendEmail, to the progress dialog, which the
 * request callbacks update.
 */
package com.easy.lawworks.view.indent;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.FileUtils;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.StrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已签合同文件
 */
public class IndentFileLoadingFragment extends Fragment{
    private Context context;
     /**
      * Host callbacks for path, download, opening and file ids; onCreateView reads getPath through
      * setFilePreviewColor without a null check, so this must be set before the fragment's view is
      * created.
      */
     public IndentFileLoadingView indentFileLoadingView;
     private Button  bt_indent_file_sendEmail;
     public EmailLoadingAndFinnishDialog emailLoadingAndFinnishDialog;
     public ImputEmailDialog imputEmailDialog;
     private       Button   bt_indent_file_loading_pre;
    private       Button   bt_indent_file_download;
     private ImageView iv_indent_file_loading_pic;
     private TextView  tv_indent_file_loading_name;
     private TextView  tv_indent_file_loading_size;
     /**
      * Reassigned from the host's SendEmail() each time an email request is built, so it holds the
      * ids of the last send.
      */
     public  String    fileIds;
     /**
      * Last extension passed to setPic; the preview click compares against it, so setPic must run
      * before the user can tap preview.
      */
     private String    pics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
          if(inflater!=null){
              // The application context is kept for toasts and the package lookup in isAvilible.
              context=getActivity().getApplicationContext();
             // Inflated with a null parent, so no parent layout params apply; the MATCH_PARENT
             // params set below fill that gap.
             view= inflater.inflate(R.layout.indent_file_loading_fragment,null);
             bt_indent_file_sendEmail= ((Button) view.findViewById(R.id.bt_indent_file_sendEmail));
             iv_indent_file_loading_pic=((ImageView) view.findViewById(R.id.iv_indent_file_loading_pic));
             tv_indent_file_loading_name=((TextView) view.findViewById(R.id.tv_indent_file_loading_name));
             tv_indent_file_loading_size = ((TextView)view.findViewById(R.id.tv_indent_file_loading_size));
             bt_indent_file_loading_pre=((Button) view.findViewById(R.id.bt_indent_file_loading_pre));
             bt_indent_file_download= ((Button) view.findViewById(R.id.bt_indent_file_download));
             // Both dialogs are created fresh with each view and get their listeners before any
             // button can show them.
             imputEmailDialog=new ImputEmailDialog();
             emailLoadingAndFinnishDialog=new EmailLoadingAndFinnishDialog();
            //DialogFragment监听
             imputEmailDialog.imputEmailDialogListener=imputEmailDialogListener;
             emailLoadingAndFinnishDialog.emailLoadingAndFinnishDialogListener=emailLoadingAndFinnishDialogListener;

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
              //添加监听
            bt_indent_file_sendEmail.setOnClickListener(OnSendEmailClickListener);
            bt_indent_file_download.setOnClickListener(OnFileDownLoadClickListener);
            bt_indent_file_loading_pre.setOnClickListener(OnFilePreviewClickListener);
            // The colour reflects whether the file exists at creation time; it changes only when
            // this method is called again.
            setFilePreviewColor();
          }
        //更新数据
        if(indentFileLoadingView!=null){
            indentFileLoadingView.onViewCreated();
        }
        return view;
    }

    //设置预览按钮文本颜色
    public void setFilePreviewColor(){
         // Blue when the file is on disk, grey otherwise; the button stays clickable either way,
         // and its handler repeats the check.
         if(isFileExistDailog()){
             bt_indent_file_loading_pre.setTextColor(Color.parseColor("#00b8ee"));
         }else{
             bt_indent_file_loading_pre.setTextColor(Color.parseColor("#c6c6c6"));
         }
    }

    public boolean isFileExistDailog(){
        return FileUtils.isFileExist(indentFileLoadingView.getPath());
}


    //设置预览按钮可见
    public void setBtLoadingPreviewVISIBLE(){
        // Unlike the text setters, this has no null check and is only usable once the view exists.
        bt_indent_file_loading_pre.setVisibility(View.VISIBLE);
    }

    public void setBtSendEmailVISIBLE(){
        bt_indent_file_sendEmail.setVisibility(View.VISIBLE);
        }


     //设置下载按钮文字
     public void setDownLoad(String loading){
         if(bt_indent_file_download!=null){
             bt_indent_file_download.setText(loading);
         }
     }
     //设置文件类型
     public void setPic(String pic){
         if(iv_indent_file_loading_pic!=null){
          // pics is only updated when the image view exists, so a call before view creation leaves
          // it unchanged.
          pics=pic;
          if(pic.equals("doc")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.word2);
          }else if(pic.equals("docx")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.word2);
          }else if(pic.equals("ppt")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.ppt2);
          }else if(pic.equals("pptx")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.ppt2);
          }else if(pic.equals("pdf")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.pdf2);
          }else if(pic.equals("zip")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.zip2);
          }else if(pic.equals("txt")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.txt2);
          }else if(pic.equals("xls")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.exclex2);
          }else if(pic.equals("xlsx")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.exclex2);
          }else if(pic.equals("jpg")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.jpg2);
          }else if(pic.equals("png")){
           iv_indent_file_loading_pic.setImageResource(R.drawable.jpg2);
          }else{
           iv_indent_file_loading_pic.setImageResource(R.drawable.question2);
        }
      }
     }
     //设置文件名字
     public void setContractName(String name){
         if(tv_indent_file_loading_name!=null){
             tv_indent_file_loading_name.setText(name);
         }
    }
      //设置文件大小
    public void setContractSize(String size){
         // A size of exactly "0字节" hides the field; a later non-zero size updates the text, but
         // nothing here sets the view visible again.
         if(size!=null&tv_indent_file_loading_size!=null){
             tv_indent_file_loading_size.setText(size);
             if("0字节".equals(size)){
                 tv_indent_file_loading_size.setVisibility(View.GONE);
             }
         }
     }

    //按钮点击事件
       View.OnClickListener       OnFilePreviewClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              //判断的是否要预览(如果下载成功之后，再去预览)
              if(isFileExistDailog()){
                  if(pics.equals("png")){
                      File aPNG=new File(indentFileLoadingView.getPath());
                      // PNG additionally requires the path to be a regular file; the JPG branch
                      // below only tests the File object, which is never null after construction.
                      if(aPNG!=null&&aPNG.isFile()){
                          Intent intent=new Intent();
                          intent.setAction(Intent.ACTION_VIEW);
                          intent.setDataAndType(Uri.fromFile(aPNG), "image/*");
                          startActivity(intent);
                      }
                  }else if(pics.equals("jpg")){
                      File aJPG=new File(indentFileLoadingView.getPath());
                      if(aJPG!=null){
                          Intent intent=new Intent();
                          intent.setAction(Intent.ACTION_VIEW);
						  intent.setDataAndType(Uri.fromFile(aJPG), "image/*");
                          startActivity(intent);
                      }
                  }else{
                      // This scans all installed packages on every tap, and a missing package
                      // stops every non-image type before its extension is even checked.
                      if(isAvilible(context,"cn.wps.moffice_eng")==true){
						  if(pics.equals("doc")||pics.equals("docx")||pics.equals("ppt")
								  ||pics.equals("pptx")||pics.equals("pdf")||pics.equals("zip")
								  ||pics.equals("txt")||pics.equals("xls")||pics.equals("xlsx")){
							  indentFileLoadingView.CheckFile();
						  }else {
							  Toast.makeText(context,"该文件类型无法打开，请换种格式",Toast.LENGTH_LONG).show();
						  }
					  }else{
						  Toast.makeText(context,"wps应用未安装，请去应用市场下载",Toast.LENGTH_LONG).show();
					  }
                  }
              }else{
                  Toast.makeText(context,"请先下载文件再查看",Toast.LENGTH_SHORT).show();
              }
          }
    };

    View.OnClickListener  OnSendEmailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag names the dialog within the fragment manager; its confirm and cancel are
            // handled by imputEmailDialogListener.
            imputEmailDialog.show(getFragmentManager(),"imputEmailDialog");
        }
    };
            ImputEmailDialog.ImputEmailDialogListener imputEmailDialogListener = new ImputEmailDialog.ImputEmailDialogListener() {

            //取消之后回调
            @Override
            public void onClickCancelButton() {
                imputEmailDialog.dismiss();
            }

             //点击确定
            @Override
            public void onClickConfirmButton(){
                   // An empty address and a malformed one get separate toasts. For a valid address
                   // the request starts before the progress dialog is shown, then the input dialog
                   // closes.
                   if(!StrUtil.isEmpty(imputEmailDialog.getEmailAddress())){
                       if(StrUtil.isEmail(imputEmailDialog.getEmailAddress())==true){
                           sendEmaiData();
                           emailLoadingAndFinnishDialog.show(getFragmentManager(),"emailLoadingAndFinnishDialog");
                           imputEmailDialog.dismiss();
                       }else{
                           Toast.makeText(context,"输入的邮箱格式不对",Toast.LENGTH_SHORT).show();
                       }
                   }else{
                       Toast.makeText(context,"输入的邮箱地址不能为空",Toast.LENGTH_SHORT).show();
                   }
            }
           //发送邮件
          private void sendEmaiData(){
              // The request combines the logged-in user's id from the LoginUser singleton, the
              // address and message typed into the dialog, and the file ids from the host.
              LoginAction loginAction=new LoginAction();
              String userId=LoginUser.shareInstance().getId();
              //邮箱
              String   emailAddress=imputEmailDialog.getEmailAddress();
              String   emailInfo=imputEmailDialog.getEmailInfo();
                fileIds=indentFileLoadingView.SendEmail();
              // Success and failure both stop the progress bar, hide the loading text and show the
              // finish button; only the result text differs. The null check skips the updates if
              // the dialog field is cleared.
              loginAction.sendEmail(userId, emailAddress, fileIds, emailInfo, new NetRequestCallBack() {
                  @Override
                  public void onSuccess(String result) {
                      LogUtils.show("发送邮件成功");
                      if (emailLoadingAndFinnishDialog != null) {
                          //显示btn
                          emailLoadingAndFinnishDialog.showBtFinish();
                          //隐藏加载中
                          emailLoadingAndFinnishDialog.hideTextViewLoading();
                          //显示发送成功
                          emailLoadingAndFinnishDialog.showTextViewFinish();
                          //隐藏进度条
                          emailLoadingAndFinnishDialog.hideProgressBar();
                      }
                  }
                  @Override
                  public void onFailure(int errorCode, int stateCode, String failureInfo) {
                      LogUtils.show("发送邮件失败");
                      if (emailLoadingAndFinnishDialog != null) {
                          //隐藏进度条
                          emailLoadingAndFinnishDialog.hideProgressBar();
                          //隐藏加载中
                          emailLoadingAndFinnishDialog.hideTextViewLoading();
                          //显示btn
                          emailLoadingAndFinnishDialog.showBtFinish();
                          //显示发送失败
                          emailLoadingAndFinnishDialog.showTextViewFail();
                      }
                  }
              });
          }
          };

      //邮件发送进度弹层
      EmailLoadingAndFinnishDialog.EmailLoadingAndFinnishDialogListener emailLoadingAndFinnishDialogListener = new EmailLoadingAndFinnishDialog.EmailLoadingAndFinnishDialogListener() {
          //取消之后回调
          @Override
          public void onClickCancelButton() {
              // Only closes the dialog; nothing here stops a request that is still running.
              emailLoadingAndFinnishDialog.dismiss();
          }
      };

    View.OnClickListener OnFileDownLoadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Downloading is delegated entirely to the host; this class refreshes the preview
            // colour only through setFilePreviewColor.
            indentFileLoadingView.DownLoading();
        }
          };

    /**
     * 查看本机上是否安装了指定包名的应用
     */
    private boolean isAvilible(Context context, String packageName) {

        // Fetches every installed package with no extra flags, copies the names into a list, and
        // tests membership. A null list yields an empty list and so false. Each name is also
        // printed to standard output.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                System.out.println(pn);
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Contract the host implements: getPath feeds the existence checks and the image intents,
     * DownLoading backs the download button, CheckFile opens document types, and SendEmail
     * supplies the file ids for the email request.
     */
    public interface IndentFileLoadingView{
    //文件路径
    String getPath();
    //文件下载地址
    String getUrl();
    //视图显示完毕,更新数据
    void onViewCreated();
    /**
     *签合同完成之后的成功之后的文件下载
     */
    void DownLoading();
        /**
         * Called only after the file exists, the package check passes and the extension is one of
         * the listed document, archive or text types.
         */
        void CheckFile();

        /**
         * Returns the file-id string passed unchanged to LoginAction.sendEmail.
         */
        String SendEmail();
        
    }
    }
