/*
 * Shows the signed-in user's profile from values kept in PreferencesUtils, and lets the user
 * replace the avatar. The avatar flow chains three activity results: the popup picks camera or
 * gallery, the chosen image goes to a crop intent, and the cropped bitmap is saved as a PNG at
 * cachePath and uploaded through loginImpl.getuploadFaceIco. On success updateView stores the new
 * avatar URL, reloads it with Picasso, posts an EventBus event and deletes the temporary file.
 * Other taps call the support number or the account manager, open ChangePasswordActivity, or go
 * back, and a subscriber tagged close finishes the screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ILoginAO;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.utils.BitmapUtil;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.CircleImageView;
import com.milalin.android.steelphone.view.ui.SelectPicPopupWindow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
    private static final boolean DEBUG = false;
    private static final String TAG = "PersonalCenterActivity";

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_function;

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_registerTime;
    private TextView tv_adminName;
    private TextView tv_amdinPhone;
    private TextView tv_vipEndTime;

    private Context mContext;
    private LinearLayout phone;
    private ImageView im_VIP;
    private TextView tv_vip;
    private ProgressDialog mProgressDialog;
    private Intent intent;
    private LinearLayout LinearLayout_take;
    /**
     * Kept as a field because itemsOnClick dismisses it.
     */
    SelectPicPopupWindow menuWindow;
    private CircleImageView ImageView_touxiang;
    private ILoginAO loginImpl;

    private String cachePath = "";
    /**
     * The PNG written in getImageToView, held so updateView can delete it after the upload.
     */
    private File file;
    /**
     * Kept for the phone row tap, which dials it.
     */
    private String adminPhone;
    private LinearLayout password_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        loginImpl = new LoginImpl(this, this);
        mContext = this;
        initView();
        // Holds the last uploaded avatar URL, written in updateView.
        String path = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.faceico");
        if (StringUtils.isBlank(path)) {
            // A blank path is swapped for a non-blank string because Picasso rejects an empty
            // path; the unloadable value leaves the default head picture shown.
            path = "path is null";
        }
        Picasso.with(mContext).load(path).placeholder(R.drawable.head_pic_noline)
                .error(R.drawable.head_pic_noline).into(ImageView_touxiang);
    }

    /**
     * Finishes this screen on any EventBus post with this tag.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.close")
    public void updateClose(String data) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (loginImpl != null) {
            loginImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        mProgressDialog = Tools.createProgressDialog(mContext);
        // Created and then dismissed so it starts hidden; showDialog and dismissDialog need it
        // set, so initView must run first.
        dismissDialog();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("个人资料");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        // 姓名
        tv_name = (TextView) findViewById(R.id.tv_name);
        // 电话号码
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // 注册时间
        tv_registerTime = (TextView) findViewById(R.id.tv_registerTime);
        // 是否是vip
        im_VIP = (ImageView) findViewById(R.id.im_VIP);
        im_VIP.setOnClickListener(this);
        // vip到期时间
        tv_vipEndTime = (TextView) findViewById(R.id.tv_vipEndTime);
        // 客户经理
        tv_adminName = (TextView) findViewById(R.id.tv_adminName);
        // 客户经理号码
        tv_amdinPhone = (TextView) findViewById(R.id.tv_amdinPhone);
        // 是否是vip。
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        // 更换头像
        LinearLayout_take = (LinearLayout) findViewById(R.id.LinearLayout_take);
        LinearLayout_take.setOnClickListener(this);
        // 头像
        ImageView_touxiang = (CircleImageView) findViewById(R.id.ImageView_touxiang);
        // 联系方式
        phone = (LinearLayout) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        // 修改密码
        password_tv = (LinearLayout) findViewById(R.id.password_tv);
        password_tv.setOnClickListener(this);

        // Each field defaults to "" so a missing key shows blank text.
        String adminName = PreferencesUtils.getString(this, "com.milalin.android.steelphone.AdminName","");
        adminPhone = PreferencesUtils.getString(this, "com.milalin.android.steelphone.adminPhone","");
        String Phone = PreferencesUtils.getString(this, "com.milalin.android.steelphone.loginName","");
        String vipEndTime = PreferencesUtils.getString(this, "com.milalin.android.steelphone.VipEndTime","");
        String EndTime = PreferencesUtils.getString(this, "com.milalin.android.steelphone.registerTime","");
        String name = PreferencesUtils.getString(this, "com.milalin.android.steelphone.Name","");
        tv_adminName.setText(adminName);
        tv_amdinPhone.setText(adminPhone);
        tv_phone.setText(Phone);
        tv_vipEndTime.setText(vipEndTime);
        tv_registerTime.setText(EndTime);
        tv_name.setText(name);

        String vip = PreferencesUtils.getString(this, "com.milalin.android.steelphone.isVIP","");
        // Anything other than the exact string "true", including the empty default, shows the
        // non-member icon and text.
        if(!"true".equals(vip)){
            im_VIP.setBackgroundResource(R.drawable.not_vip_ico);
            tv_vip.setText("非会员");
        }
        if("true".equals(vip)){
            im_VIP.setBackgroundResource(R.drawable.vip_ico);
            tv_vip.setText("会员");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // The top-right button dials the app's fixed number from resources.
                Tools.makeCall(this, this.getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.LinearLayout_take:
                // A new popup is built on each tap and wired to itemsOnClick.
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation( this.findViewById(R.id.LinearLayout_take), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.password_tv:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.phone:
                Tools.makeCall(this,adminPhone);
                break;

        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before the camera or gallery starts.
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.tv_take_photo:
                    // A fresh imageUri is set first so the camera writes the full photo to that
                    // file, which onActivityResult then crops.
                    SetUri();
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // If no app handles the intent, the exception is printed and the tap does
                    // nothing.
                    try {
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 从相册里面选
                case R.id.tv_take_photo_tow:
                    // The gallery result is read from data.getData(), not from imageUri.
                    SetUri();
                    Intent intentFromGallery = new Intent();
                    intentFromGallery.setType("image/*");
                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                    try {
                        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };



    /**
     * Request codes tell the three steps apart: gallery pick, camera capture, crop.
     */
    private static final int IMAGE_REQUEST_CODE = 2015;
    private static final int CAMERA_REQUEST_CODE = 2016;
    private static final int RESULT_REQUEST_CODE = 2017;
    private Uri imageUri;

    private void SetUri() {
        // Named to the second, so two captures in the same second share a file name.
        String currTime = Tools.getCurrentDate("yyyyMMdd_HHmmss");
        // 创建一个文件夹
        String path = Environment.getExternalStorageDirectory() + "/myImage/";
        File dir = new File(path);
        if (!dir.exists()) {
            // Creates the myImage folder on first use.
            dir.mkdirs();
        }
        File file = new File(dir, currTime + ".jpg");
        imageUri = Uri.fromFile(file);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel is handled, not only RESULT_OK.
        if(resultCode != RESULT_CANCELED){
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera photo is cropped only when external storage is present.
                    if (Tools.hasSdcard()) {
                        startPhotoZoom(imageUri);
                    } else {
                        Tools.showToast(this, "未找到存储卡，无法存储照片！");
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
            }
        }
    }

    // 剪裁后的图片
    private void getImageToView(Intent data) {
        // With return-data set, the crop result carries the bitmap in its extras under "data".
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // A new cachePath is built for each upload.
            initFileName();
            file = new File(cachePath);
            BitmapUtil.save(photo, cachePath);
            Map<String, File> fileMap = new HashMap<String, File>();
            Map<String, String> Data = new HashMap<String, String>();
            // The file is keyed by the login name, and the other parameter map is sent empty.
            fileMap.put(PreferencesUtils.getString(this, "com.milalin.android.steelphone.loginName"), file);
            if (file.exists()) {
            }
            // The upload result arrives in updateView.
            loginImpl.getuploadFaceIco(Data, fileMap);
        }
    }

    public void startPhotoZoom(Uri uri) {
        // If no app on the device handles this crop action, the exception is caught below and
        // nothing happens.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", DensityUtils.dp2px(this, 50));
        intent.putExtra("outputY", DensityUtils.dp2px(this, 50));
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, RESULT_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        // Gives a path such as
        // <external>/com.milalin.android.steelphone/cache/<loginName>_<yyyyMMddHHmmss>.png.
        cachePath = Environment.getExternalStorageDirectory().getPath()
                + "/com.milalin.android.steelphone/cache/"
                + PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName")
                + "_" + str + ".png";
    }

    @Override
    public void updateView(BaseModel data) {
        // loginImpl is used here only for the avatar upload, so any update means it succeeded.
        Tools.showToast(this, "上传成功");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tag", "tag");
        LoginMode result = (LoginMode) data;
        String faceIco = result.getFaceIco();
        // Stored before the blank check so onCreate loads the real value next time.
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.faceico", faceIco);
        if (StringUtils.isBlank(faceIco)) {
            faceIco = "path is null";
        }
        Picasso.with(mContext).load(faceIco).placeholder(R.drawable.head_pic_noline)
                .error(R.drawable.head_pic_noline).into(ImageView_touxiang);

        // Subscribers on the head_portrait tag can refresh their avatar.
        EventBus.getDefault().post("data", "com.milalin.android.steelphone.head_portrait");
        // The temporary PNG is removed only after a successful upload; after a failure it stays on
        // disk.
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }
}
