/*
 * Shows the signed-in user's profile (name, phone, email, avatar) from the shared LoginUser
 * instance and lets the user edit it. Name and email edits go to ModificationContentActivity and
 * come back through onActivityResult, which writes the new value to both LoginUser and the screen.
 * A new avatar comes either from the camera or from the gallery, then passes through the system
 * crop activity, and the cropped bitmap is shown and saved to a file. Each of these steps returns
 * through the same onActivityResult switch, keyed by request code. The views are bound in
 * onCreateView, and the getters and setters depend on that binding.
 */
package com.easy.lawworks.view.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.login.ModifyPwdActivity;
import com.easy.lawworks.activity.mine.MineSetActivity;
import com.easy.lawworks.activity.mine.ModificationContentActivity;
import com.easy.lawworks.activity.mine.SuggestActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.utils.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 我的管理
 */
public class MineContentChangeFragment extends Fragment {

    /**
     * Result code for the name editor. Its value, 3, does not clash with the image codes 0 to 2,
     * so onActivityResult can tell it apart from them.
     */
    public final static int ACCOUNT_REQUSET_CODE = 3;
    public final static int EMAIL_REQUSET_CODE = 4;
    /**
     * Photos are launched with REQUESTCODE_TAKE/REQUESTCODE_PICK, but onActivityResult matches
     * CAMERA_REQUEST_CODE/IMAGE_REQUEST_CODE. Routing works only because each pair shares a value
     * (1 and 0), so any change must keep them equal.
     */
    private static final int REQUESTCODE_TAKE = 1;// 拍照
    private static final int REQUESTCODE_PICK = 0;// 相册
    private static final int REQUESTCODE_CUTTING = 2;// 图片裁切
    /**
     * Cached copies of the LoginUser profile fields. They are forwarded as extras to the editor
     * activity and updated when it returns.
     */
    private String nickName, mobile, email, headPortraits;
    private String urlpath;
    private View view;
    private Context context;
    private LinearLayout ll_mine_change_name;
    private RelativeLayout rl_mine_change_email, rl_mine_change_set,
            rl_mine_change_password, rl_mine_suggest;
    private TextView tv_mine_content_change_phone, tv_mine_change_name,
            tv_mine_change_email;
    /**
     * The camera writes to this file name under the user's folder, and the camera result branch
     * reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;//相册选择
    private static final int CAMERA_REQUEST_CODE = 1;//相机
    /**
     * Same value (2) as REQUESTCODE_CUTTING. Crop results arrive under it.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private CircleImg ci_mine_change_headimgurl;
    private SelectPicPopupWindow menuWindow;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If inflater is null, the method returns null and no fields are bound, so the setters and
        // getters below would fail.
        view = null;
        if (inflater != null) {
            context = this.getActivity().getApplicationContext();
            // Inflated without a parent, so match-parent layout params are set by hand
            // below.
            view = inflater.inflate(R.layout.mine_content_change_fragment, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);

            ll_mine_change_name = (LinearLayout) view
                    .findViewById(R.id.ll_mine_change_name);

            rl_mine_change_email = (RelativeLayout) view
                    .findViewById(R.id.rl_mine_change_email);

            rl_mine_change_set = (RelativeLayout) view
                    .findViewById(R.id.rl_mine_change_set);

            rl_mine_change_password = (RelativeLayout) view
                    .findViewById(R.id.rl_mine_change_password);

            rl_mine_suggest = (RelativeLayout) view
                    .findViewById(R.id.rl_mine_suggest);
            tv_mine_change_email = (TextView) view
                    .findViewById(R.id.tv_mine_change_email);

            tv_mine_content_change_phone = (TextView) view
                    .findViewById(R.id.tv_mine_content_change_phone);

            tv_mine_change_name = (TextView) view
                    .findViewById(R.id.tv_mine_change_name);
            ci_mine_change_headimgurl = (CircleImg) view.findViewById(R.id.ci_mine_change_headimgurl);

            // Listeners are attached only after every view has been found. getMineData then needs
            // the text views and the avatar view to be non-null.
            ll_mine_change_name.setOnClickListener(OnNameClickListener);
            rl_mine_change_email.setOnClickListener(OnEmailClickListener);
            rl_mine_change_set.setOnClickListener(OnSetClickListener);
            rl_mine_change_password.setOnClickListener(OnChangePasswordClickListener);
            rl_mine_suggest.setOnClickListener(OnSuggestClickListener);
            view.findViewById(R.id.rl_mine_change_avatar).setOnClickListener(OnAvatarClickListener);
            getMineData();

        }

        return view;
    }

    View.OnClickListener OnSuggestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context,SuggestActivity.class);
            startActivity(intent);
            // Calls this fragment's own finish(), not the Activity's.
            MineContentChangeFragment.this.finish();
        }
    };
    /**
     * 获取个人信息
     */
    private void getMineData() {
        // Reads all four profile values from the shared LoginUser and pushes them into the bound
        // views. It must run after the views are found in onCreateView.
        mobile = LoginUser.shareInstance().getUserPhone();
        nickName = LoginUser.shareInstance().getNickName();
        email = LoginUser.shareInstance().getUserMail();
        headPortraits = LoginUser.shareInstance().getHeadPortraits();
        setName(nickName);
        setPhone(mobile);
        setEmail(email);
        setAvatarImage(headPortraits);
    }

    private void setAvatarImage(String headPortraits) {
        // default_avatar is used as the placeholder while loading, for an empty URL, and on load
        // failure. A user with no head portrait therefore still gets an image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(headPortraits, ci_mine_change_headimgurl, options);
    }

    View.OnClickListener OnSetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity().getApplicationContext(),
                    MineSetActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener OnChangePasswordClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(context, ModifyPwdActivity.class));
            finish();
        }
    };
    View.OnClickListener OnNameClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ModificationContentActivity.class);
            // The editor activity gets a title, the current shown text under the key "comtent",
            // and tag "1" for name ("2" is used for email). All three cached profile fields go
            // with it.
            intent.putExtra("title", "名字");
            intent.putExtra("comtent", getName());
            intent.putExtra("tag", "1");
            intent.putExtra("nickName", nickName);
            intent.putExtra("mobile", mobile);
            intent.putExtra("email", email);
            // The edited name comes back in onActivityResult under ACCOUNT_REQUSET_CODE.
            startActivityForResult(intent, ACCOUNT_REQUSET_CODE); // 跳转

        }
    };

    public void setPhone(String phone) {
        if (tv_mine_content_change_phone != null) {

            tv_mine_content_change_phone.setText(phone);

        }
    }

    /**
     * Returns null before the view is bound. Otherwise it casts the TextView text to String.
     */
    public String getPhone() {
        CharSequence text = null;
        if (tv_mine_content_change_phone != null) {

            text = tv_mine_content_change_phone.getText();
        }
        return (String) text;
    }

    /**
     * No null check. It may only be called after onCreateView has bound tv_mine_change_name.
     */
    public void setName(String name) {

        tv_mine_change_name.setText(name);

    }

    public String getName() {
        // The cast assumes the TextView holds a String. That holds when the text was set from a
        // String, as setName does.
        return (String) tv_mine_change_name.getText();
    }

    public void setEmail(String email) {

        tv_mine_change_email.setText(email);

    }

    public String getEmail() {
        return (String) tv_mine_change_email.getText();
    }

    View.OnClickListener OnEmailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ModificationContentActivity.class);
            intent.putExtra("title", "邮件");
            intent.putExtra("comtent", getEmail());
            intent.putExtra("tag", "2");
            intent.putExtra("nickName", nickName);
            intent.putExtra("mobile", mobile);
            intent.putExtra("email", email);
            startActivityForResult(intent, EMAIL_REQUSET_CODE); // 跳转

        }
    };

    protected void finish() {

    }

    // 头像
    View.OnClickListener OnAvatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A new popup is built on every tap. itemsOnClick handles its buttons and dismisses
            // it.
            menuWindow = new SelectPicPopupWindow(context, itemsOnClick);
            menuWindow.showAtLocation((View) view.findViewById(R.id.mineLayout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 0 to 2 are the avatar pipeline (gallery or camera, then crop). Codes 3 and 4 are
        // the name and email editors.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // resultCode is not checked here. On cancel, data is null, so data.getData()
                // throws a NullPointerException, which is caught and only logged.
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) { // 用户点击取消操作
                    e.printStackTrace();
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Rebuilds the same path the camera was told to write to: rootPath + user id + "/"
                // + avatarImage.jpg.
                File temp = new File(Constants.rootPath + LoginUser.shareInstance().getId()
                        + "/" + IMAGE_FILE_NAME);
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case RESULT_REQUEST_CODE:
                if (data != null) {
                    // The crop activity returns the bitmap in the Intent extras because
                    // return-data was set to true.
                    setPicToView(data);
                }
                break;
            case ACCOUNT_REQUSET_CODE:
                if (data != null) {
                    // The new value is stored in LoginUser and the local field before the label is
                    // updated, so later edit taps forward it.
                    nickName = data.getStringExtra("result");
                    LoginUser.shareInstance().setNickName(nickName);
                    tv_mine_change_name.setText(nickName);
                }
                break;
            case EMAIL_REQUSET_CODE:
                if (data != null) {
                    email = data.getStringExtra("result");
                    LoginUser.shareInstance().setUserMail(email);
                    tv_mine_change_email.setText(email);
                }
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Sends the image to the system crop activity. The result comes back as
        // RESULT_REQUEST_CODE (2).
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // Reads the "data" bitmap placed by the crop activity. If there are no extras, nothing is
        // saved or shown.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(null, photo);
            // The bitmap is written to temphead.jpg through FileUtils. The returned path is kept
            // in urlpath.
            urlpath = FileUtils.saveFile(context, "temphead.jpg", photo);
            ci_mine_change_headimgurl.setImageDrawable(drawable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under "MainScreen". onPause ends the same page name, so the two
        // calls must stay paired.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before any branch runs, so it also closes on an unrecognised
            // button id.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Tells the camera to write the full-size photo to a fixed file rather than
                    // returning it. The CAMERA_REQUEST_CODE branch reopens that file.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Constants.rootPath + LoginUser.shareInstance().getId(), IMAGE_FILE_NAME)));
                    startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
                    break;
                case R.id.pickPhotoBtn:
                    // Opens the gallery filtered to images. The chosen Uri comes back as
                    // data.getData() under code 0.
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    intentFromGallery.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
                    break;
                default:
                    break;
            }
        }
    };

}
