/*
 * Lets the user add a new shipping address or edit an existing one, chosen by the "Tag" intent
 * extra, and submits it through AleterAddressImpl. onClick validates the form, and edits go
 * through a confirm dialog first. When the request succeeds, updateView broadcasts two EventBus
 * events and closes the screen. addressImpl is created in onCreate and its request is cancelled in
 * onDestroy.
 */
package com.milalin.android.steelphone.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.AleterAddressImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import org.simple.eventbus.EventBus;

public class AlterAddressActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {

    private static final boolean DEBUG = false;
    private static final String TAG = "AlterAddressActivity";

    private TextView address_title;
    private ImageView address_back;
    private ImageView phone;
    private EditText ed_name;
    private EditText ed_phonenumber;
    private EditText ed_address;
    private EditText ed_post;
    private Button btn_save;
    private String tag;
    private AleterAddressImpl addressImpl;
    private Context mContext;
    
    /** 确认对话框title */
    private String title = "提示"; 
    
    /** 确认对话框content */
    private String content = "您确定要保存";
    
    /** 确定button */
    private String positiveName = "确定";  
    
    /** 取消button */
    private String negativeName = "取消";  
    /**
     * Index 0 holds the edited address id and index 1 its display text. It is filled only in edit
     * mode, so in add mode both slots are still null when updateView posts the array.
     */
    private String[] savedAddressInfo = new String[2];
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addshipaddress);
        // findView runs before mContext is assigned; mContext is read only inside listeners that
        // fire later, so they see it set.
        findView();
        findData();
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        if (addressImpl != null) {
            addressImpl.cancelRequest();
        }
        super.onDestroy();
    }
    
    /**
     * 功能：获取数据
     * */
    private void findData() {
        addressImpl = new AleterAddressImpl(this, this);
    }

    /**
     * 功能：查找控件
     * */
    private void findView() {
        address_title = (TextView)findViewById(R.id.tv_title);
        address_back = (ImageView)findViewById(R.id.iv_back);
        address_back.setOnClickListener(this);
        
        phone = (ImageView)findViewById(R.id.iv_function);
        phone.setVisibility(View.INVISIBLE);
        ed_name = (EditText)findViewById(R.id.ed_name);
        ed_phonenumber = (EditText)findViewById(R.id.ed_phonenumbers);
        ed_phonenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        ed_address = (EditText)findViewById(R.id.ed_address);
        ed_post = (EditText)findViewById(R.id.ed_post);
        ed_post.setInputType(InputType.TYPE_CLASS_NUMBER);
        btn_save = (Button)findViewById(R.id.btn_save);
        // "AlterAddressActivity" opens an empty form for adding, while "AddressAdper" prefills the
        // fields from the name, phonenumber, address and post extras for editing. Any other tag
        // leaves the title as the layout has it, and saving then does nothing after validation.
        tag = getIntent().getStringExtra("Tag");
        if ("AlterAddressActivity".equalsIgnoreCase(tag)) {
            address_title.setText("添加收货地址");
        } else if ("AddressAdper".equalsIgnoreCase(tag)) {
            address_title.setText("修改收货地址");
            ed_name.setText(getIntent().getExtras().getString("name"));
            ed_phonenumber.setText(getIntent().getExtras().getString("phonenumber"));
            ed_address.setText(getIntent().getExtras().getString("address"));
            ed_post.setText(getIntent().getExtras().getString("post"));
        }     
        btn_save.setOnClickListener(this);
        
        ed_address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enforces a 50-character limit: pasting a 53-character address shows a dialog and
                // replaces the text with its first 50 characters. setText fires this watcher
                // again, but a length of 50 no longer passes the check, so it does not loop.
                if (s.length() > 50) {
                    Tools.commonDialogOneBtn(mContext, "", "不能超过50个字！",
                            getResources().getString(R.string.dialog_iknow));
                    try {
                        ed_address.setText(s.toString().substring(0, 50));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }                   
                }
            }
            
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
    }

    @SuppressLint("ShowToast") 
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_save:
            // Checks run in the order name, phone number, postal code, address; the first failure
            // shows its toast and stops the save.
            if (StringUtils.isBlank(ed_name.getText().toString())) {
                Tools.showToast(mContext, "请输入姓名");
                return;
            } else if (!Tools.checkIsPhoneNumber(ed_phonenumber.getText().toString())) {
                Tools.showToast(mContext, "您输入的电话号码有误！");
                return;
            } else if (!Tools.isZipNO(ed_post.getText().toString())) {
                Tools.showToast(mContext, "请输入正确的邮编");
                return;
            }

            String address = ed_address.getText().toString();
            if (StringUtils.isBlank(address)) {
                Tools.showToast(mContext, "请输入地址");
                return;
            }

            if ("AddressAdper".equalsIgnoreCase(tag)) {
                Tools.commonDialogTwoBtn(mContext, title, content, positiveName, negativeName,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // 取消
                                    dialog.dismiss();

                                    break;
                                // On confirm, the arguments go as id, name, address, postcode,
                                // phone, each trimmed, with the id taken from the intent extra
                                // passed in edit mode.
                                case DialogInterface.BUTTON_POSITIVE:
                                    // 确定
                                    addressImpl.aleterAddress(getIntent().getExtras().getString("id"), ed_name.getText()
                                            .toString().trim(), ed_address.getText().toString().trim(), ed_post
                                            .getText().toString().trim(), ed_phonenumber.getText().toString().trim());
                                    savedAddressInfo[0] = getIntent().getExtras().getString("id");
                                    // Builds the display text with four spaces between name and
                                    // phone and a line break before address and before postcode,
                                    // for example "Name    123\nRoad 1\n100000"; unlike the
                                    // request arguments, these fields are not trimmed.
                                    savedAddressInfo[1] = ed_name.getText() + "    " + ed_phonenumber.getText() + "\n" + ed_address.getText()
                                            + "\n" + ed_post.getText();
                                    dialog.dismiss();
                                    break;
                                }
                            }
                        });
            } else if ("AlterAddressActivity".equalsIgnoreCase(tag)) {
                // Add mode passes an empty id and saves at once, without the confirm dialog.
                addressImpl.aleterAddress("", ed_name.getText().toString().trim(), ed_address.getText().toString()
                        .trim(), ed_post.getText().toString().trim(), ed_phonenumber.getText().toString().trim());
                
            }
            break;
        case R.id.iv_back:
            finish();
            break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Runs once the save request succeeds: the first event carries only a plain string, while
        // the second carries savedAddressInfo under a separate tag.
        EventBus.getDefault().post("data", "com.milalin.android.steelphone.adressupdate");
        EventBus.getDefault().post(savedAddressInfo, "com.milalin.android.steelphone.adressupdate_1");
        
        Tools.showToast(mContext, "保存成功");
        finish();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

}
