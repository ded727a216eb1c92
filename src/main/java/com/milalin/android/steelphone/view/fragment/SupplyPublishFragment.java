/*
 * Form for publishing a new supply or demand entry, or editing an existing one. newInstance packs
 * the entry id, city, breed and description into arguments, which onCreate reads back and
 * onViewCreated shows in the form next to the stored user name and phone. Breed and city choices
 * come back as event-bus posts under fixed tags, and each handler replaces the matching id/name
 * pair and its label. The confirm button sends the fields through gqAOImpl.saveGq only when all of
 * them are non-blank. The result arrives in updateView, which shows a confirmation dialog and
 * closes the hosting activity when its button is tapped.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IGqAO;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetGqPublishBreedsModel;
import com.milalin.android.steelphone.entity.GetGqPublishCitysModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.ChooseCitysTwoListActivity;
import com.milalin.android.steelphone.view.activity.ChooseSearchBreedActivity;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.Subscriber;

/**
 * Passed to GqAOImpl as the IListViewInterface callback, so save results reach updateView, and
 * clicks from every tappable view go to the single onClick switch.
 */
public class SupplyPublishFragment extends BaseFragment implements View.OnClickListener, IListViewInterface {
    private static final String TAG = SupplyPublishFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private View llt_breed, llt_city;
    private EditText et_desc;
    private TextView tv_name, tv_phone, tv_city, tv_breed, tv_qg, tv_gy;
    private Button btn_confirm;

    private Context mContext;

    /**
     * 供求：0,求购；1,供应
     */
    private String type = "0";

    /**
     * "0" marks a new entry, and editing passes the existing entry id; the value is sent to saveGq
     * unchanged and must be non-blank for confirm to proceed.
     */
    private String id = "0";
    /**
     * channelId is never assigned in this class, so saveGq always gets an empty string for it; the
     * breed and city pairs start from the arguments and are replaced by the picker events.
     */
    private String breedId = "", breedName = "", cityId = "", cityName = "", channelId = "";
    private String content = "";

    private IGqAO gqAOImpl;

    /**
     * Every value goes into the arguments Bundle rather than into fields, so it survives fragment
     * recreation; onCreate reads each one back under the same key.
     */
    public static SupplyPublishFragment newInstance(String id, String cityId, String cityName, String breedId, String breedName, String content) {

        SupplyPublishFragment supplyPublishFragment = new SupplyPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("cityId", cityId);
        bundle.putString("cityName", cityName);
        bundle.putString("breedId", breedId);
        bundle.putString("breedName", breedName);
        bundle.putString("content", content);
        supplyPublishFragment.setArguments(bundle);
        return supplyPublishFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 供求信息id
         * 未编辑为：0；编辑则传供求信息id
         */
        mContext = getActivity();
        // Only id gets a default; Bundle.getString returns null for the other keys when they are
        // absent, and those nulls then reach setText and the confirm check.
        id = getArguments().getString("id", "0");
        cityId = getArguments().getString("cityId");
        cityName = getArguments().getString("cityName");
        breedId = getArguments().getString("breedId");
        breedName = getArguments().getString("breedName");
        content = getArguments().getString("content");
        // This fragment is the callback, so the save response comes back through updateView;
        // onDestroy cancels requests on this same instance.
        gqAOImpl = new GqAOImpl(mContext, this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.fragment_supplypublish, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_qg = (TextView) view.findViewById(R.id.tv_qg);
        tv_gy = (TextView) view.findViewById(R.id.tv_gy);
        llt_breed = view.findViewById(R.id.llt_breed);
        llt_city = view.findViewById(R.id.llt_city);
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        et_desc = (EditText) view.findViewById(R.id.et_desc);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);


        tv_qg.setOnClickListener(this);
        tv_gy.setOnClickListener(this);
        llt_breed.setOnClickListener(this);
        llt_city.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // When editing, these fill the form from the arguments, and a new entry shows whatever the
        // caller passed in.
        tv_city.setText(cityName);
        tv_breed.setText(breedName);
        et_desc.setText(content);


        // Name and phone come from stored preferences and are only displayed; saveGq never
        // receives them.
        tv_name.setText(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.Name", ""));
        tv_phone.setText(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", ""));

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enforces the 120-character limit. Pasting 130 characters shows the dialog and
                // trims the text to the first 120. That setText runs this watcher again with a
                // length of 120, which passes the check and only stores content.
                if (charSequence.length() > 120) {
                    Tools.commonDialogOneBtn(
                            mContext,
                            "",
                            "不能超过120个字！",
                            getResources().getString(R.string.dialog_iknow));
                    try {
                        et_desc.setText(charSequence.toString().substring(0, 120));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // content is updated on every edit because the confirm check and saveGq read this
                // field, not the EditText.
                content = et_desc.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so Umeng times this page only while it is in the
        // foreground.
        MobclickAgent.onPageEnd("SupplyPublishFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SupplyPublishFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onDestroy() {
        // Cancels outstanding gqAOImpl requests before the fragment is torn down; the null check
        // covers a fragment destroyed before onCreate assigned it.
        if (gqAOImpl != null) {
            gqAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_breed:
                // The picker is started without asking for a result, so a choice can come back
                // only through the tagged @Subscriber methods below.
                Intent intent_breed = new Intent(mContext, ChooseSearchBreedActivity.class);
                startActivity(intent_breed);
                break;
            case R.id.llt_city:
                Intent intent_city = new Intent(mContext, ChooseCitysTwoListActivity.class);
                startActivity(intent_city);
                break;
            case R.id.tv_gy:
                // Switches to supply ("1") only while demand is selected, so tapping the selected
                // tab again does nothing. The selected tab turns blue with white text and the
                // other turns white with blue text.
                if (type.contains("0")) {
                    tv_qg.setBackgroundResource(R.drawable.white_half_left);
                    tv_qg.setTextColor(getResources().getColor(R.color.price_font_blue_two));
                    tv_gy.setBackgroundResource(R.drawable.blue_half_right);
                    tv_gy.setTextColor(getResources().getColor(R.color.font_white));
                    type = "1";
                }
                break;
            case R.id.tv_qg:
                // The mirror of the supply case: it returns to demand ("0") only from "1" and
                // swaps the two tab styles back.
                if (type.contains("1")) {
                    tv_qg.setBackgroundResource(R.drawable.blue_half_left);
                    tv_qg.setTextColor(getResources().getColor(R.color.font_white));
                    tv_gy.setBackgroundResource(R.drawable.white_half_right);
                    tv_gy.setTextColor(getResources().getColor(R.color.price_font_blue_two));
                    type = "0";
                }
                break;
            case R.id.btn_confirm:
                // All seven values must be non-blank for the save to go out. For example, an empty
                // description shows the incomplete-information dialog and no request is sent.
                // channelId is left out of the check because it is always empty.
                if (!StringUtils.isBlank(type) &&
                        !StringUtils.isBlank(id) &&
                        !StringUtils.isBlank(breedId) &&
                        !StringUtils.isBlank(breedName) &&
                        !StringUtils.isBlank(cityId) &&
                        !StringUtils.isBlank(cityName) &&
                        !StringUtils.isBlank(content)) {
                    gqAOImpl.saveGq(type, id, breedId, breedName, cityId, cityName, channelId, content);
                } else {
                    Tools.commonDialogOneBtn(
                            mContext,
                            "提示",
                            "您填选的信息不完整",
                            mContext.getResources().getString(R.string.dialog_iknow));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择品种后刷新
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosebreedsupplypublish")
    public void updateBreeds(GetGqPublishBreedsModel.BreedsEntity.SonEntity.SonsEntity data) {
        // Handles a pick from the full breed list. The id and the name are both replaced, so the
        // pair sent to saveGq always comes from the same choice.
        breedId = data.getId();
        breedName = data.getName();
        tv_breed.setText(breedName);
    }

    @Subscriber(tag = "com.milalin.android.steelphone.choosebreedsupplypublishhistory")
    public void updateBreedsHistory(GetGqPublishBreedsModel.BreedLogs data) {
        // Same update as updateBreeds, for a breed picked from the history list.
        breedId = data.getId();
        breedName = data.getName();
        tv_breed.setText(breedName);
    }

    /**
     * 选择城市后刷新
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosecitysupplypublish")
    public void updateCitys(GetGqPublishCitysModel.CitysEntity.CityEntity data) {
        // Handles a pick from the full city list, replacing cityId and cityName together so they
        // stay paired.
        cityId = data.getId();
        cityName = data.getName();
        tv_city.setText(cityName);
    }

    @Subscriber(tag = "com.milalin.android.steelphone.choosecitysupplypublishhistory")
    public void updateCitysHistory(GetGqPublishCitysModel.CityLogs data) {
        // Same update as updateCitys, for a city picked from the history list.
        cityId = data.getId();
        cityName = data.getName();
        tv_city.setText(cityName);
    }

    @Override
    public void updateView(BaseModel data) {
        // Treats any response that reaches updateView as a successful save, since no request id is
        // checked. Only the positive button dismisses the dialog and finishes the hosting
        // activity, which ends the publish flow.
        Tools.commonDIialogOneBtnToDo(
                mContext,
                "",
                "发布成功！请等待客服人员审核。\n审核时间：工作日8：30-17：30",
                getResources().getString(R.string.dialog_iknow),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialogInterface.dismiss();
                                getActivity().finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    /**
     * These interface callbacks are empty, so this form shows no progress, no empty state and no
     * rollback when a request is running or fails.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void isShowNoDataView(boolean isNoDada) {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void failRollBack() {
    }
}
