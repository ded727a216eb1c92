/*
 * Runs a password-recovery screen that is protected by an image captcha. picture() makes a random
 * captcha serial and loads the image for it. The retrieve button sends the phone number, the typed
 * code and that same serial through the login access object. The phone number comes from the
 * launching intent, with the "phone" extra taking precedence over "phonenumber". A "getPassword"
 * result arrives in updateView and shows a one-button dialog that closes the screen, and onDestroy
 * cancels any pending request.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ILoginAO;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.utils.security.MD5Utill;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.squareup.picasso.Picasso;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
    private ImageView iv_function;
    private ImageView iv_back;
    private TextView tv_title;
    private Button bt_retrieve;
    private ImageView im_yzm;

    /**
     * Read from the intent in onStart, so it is set before any click can reach request().
     */
    private String phone;
    private String validCode;
    /**
     * Serial used both to fetch the captcha image and to verify the typed code. It changes on
     * every picture() call, so the code must be typed against the image currently shown.
     */
    private String captchaSn;

    private ILoginAO loginImpl;
    private Context mContext;
    private EditText ed_yzm;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and again on every restart, so the number is re-read each
        // time the screen becomes visible.
        phone = getIntent().hasExtra("phone") ? getIntent().getStringExtra("phone") : getIntent().getStringExtra("phonenumber");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        mContext = this;
        loginImpl = new LoginImpl(this, this);
        initView();
        picture();
    }

    @Override
    protected void onDestroy() {
        if (loginImpl != null) {
            loginImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * Picks a value from 1 to 10001. Math.random() is in [0,1), so the result is floor(r*10001+1);
     * for example r=0.5 gives 5001. The decimal string of that value is hashed into captchaSn.
     */
    private void picture() {
        int max = 10001, min = 1;
        String imgId;
        int s = (int) (Math.random() * max + min);
        imgId = String.valueOf(s);
        captchaSn = MD5Utill.md5Hex(imgId);
        // Memory caching is skipped so a refresh always fetches a new image, and the same drawable
        // is shown while loading and on error.
        Picasso.with(mContext).load(Config.getInstance(mContext).getURL_getCaptchaSn(captchaSn)).skipMemoryCache()
                .placeholder(R.drawable.replay_get_number_btn)
                .error(R.drawable.replay_get_number_btn).into(im_yzm);
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("找回密码");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setVisibility(View.GONE);
        bt_retrieve = (Button) findViewById(R.id.bt_retrieve);
        bt_retrieve.setOnClickListener(this);
        im_yzm = (ImageView) findViewById(R.id.im_yzm);
        im_yzm.setOnClickListener(this);
        ed_yzm = (EditText) findViewById(R.id.ed_yzm);
        ed_yzm.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.im_yzm:
                // The typed code belongs to the old image, so it is cleared before the new serial
                // replaces it.
                ed_yzm.setText("");
                picture();
                break;
            case R.id.bt_retrieve:
                request();
                break;
        }
    }

    private void request() {
        validCode = ed_yzm.getText().toString();
        // Only the length is checked here. Empty or short input shows a dialog and sends nothing,
        // and any four characters go to the server.
        if (validCode.length() != 4) {
            Tools.commonDialogOneBtn(mContext, "", "请输入正确的验证码！", getResources().getString(
                    R.string.dialog_iknow));
        } else {
            loginImpl.getPassword(phone, validCode, captchaSn);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void updateView(BaseModel data) {
        // Only the getPassword response is handled; any other request id is ignored.
        if (data.getRequestid().equals("getPassword")) {
            Tools.commonDIialogOneBtnToDo(mContext, "", "密码已发送你手机，请注意查收！",
                    getResources().getString(R.string.dialog_iknow),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button closes the dialog and finishes the screen.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    finish();
                                    break;

                                default:
                                    break;
                            }

                        }
                    });
        }
    }

}
