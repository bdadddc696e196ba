/*
 * Bottom bar for a previewed file with a single email button. Tapping it opens the address input
 * dialog; confirming swaps it for the progress dialog, and cancel on either dialog dismisses it.
 * Both dialogs and their listeners are created in onCreateView, before the button can be clicked.
 */
package com.easy.lawworks.view.indent;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.easy.lawworks.R;

/**
 * description:
 * <p/>
 * 文件预览之后发送的的底部
 * <p/>
 */
public class IndentFilePreviewBottomFragment extends Fragment {

    private                              Context                          context;
    private                              Button                           bt_indent_file_preview_buttom_Foremail;
    public                               EmailLoadingAndFinnishDialog     emailLoadingAndFinnishDialog;
    public                               ImputEmailDialog                 imputEmailDialog;
    //发送邮箱
    View.OnClickListener OnForEmailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          imputEmailDialog.show(getFragmentManager(),"imputEmailDialog");
        }
    };

    /**
     * 输入邮件
     */
    ImputEmailDialog.ImputEmailDialogListener imputEmailDialogListener = new ImputEmailDialog.ImputEmailDialogListener() {

        //取消之后回调
        @Override
        public void onClickCancelButton() {
            imputEmailDialog.dismiss();
        }

        //点击确定
        @Override
        public void onClickConfirmButton() {
           // Confirm does not read or validate the address and starts no request here; it only
           // shows the progress dialog and then closes the input dialog.
           emailLoadingAndFinnishDialog.show(getFragmentManager(),"emailLoadingAndFinnishDialog");
            imputEmailDialog.dismiss();
        }
    };
    /**
     * 邮件发送进度弹层
     */
    EmailLoadingAndFinnishDialog.EmailLoadingAndFinnishDialogListener emailLoadingAndFinnishDialogListener = new EmailLoadingAndFinnishDialog.EmailLoadingAndFinnishDialogListener() {
        //取消之后回调
        @Override
        public void onClickCancelButton() {
            emailLoadingAndFinnishDialog.dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        // With a null inflater nothing is bound, the dialogs stay null, and null is returned as
        // the view.
        if(inflater!=null){
         view=inflater.inflate(R.layout.indent_file_preview_buttom_fragment,null);
         bt_indent_file_preview_buttom_Foremail=((Button) view.findViewById(R.id.bt_indent_file_preview_buttom_Foremail ));
         imputEmailDialog=new ImputEmailDialog();
         emailLoadingAndFinnishDialog=new EmailLoadingAndFinnishDialog();
         imputEmailDialog.imputEmailDialogListener=imputEmailDialogListener;
         emailLoadingAndFinnishDialog.emailLoadingAndFinnishDialogListener=emailLoadingAndFinnishDialogListener;
         bt_indent_file_preview_buttom_Foremail.setOnClickListener(OnForEmailClickListener);
        }
        return view;
    }
}
