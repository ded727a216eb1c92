/*
 * Shows a filter panel whose rows open selection screens as child fragments and whose confirm
 * button broadcasts the chosen keys. Confirming posts one EBMessageKeysEntity on the default
 * EventBus, carrying the breed, province, city and mill key fields as they stand at that moment.
 * Tapping the breed or city row creates that selector once, then pushes it into the fm_filter
 * container in a child transaction placed on the back stack, so the back key pops it again. Click
 * routing comes from the ButterKnife binding, which sends every bound view to onViewClicked.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.EBE.EBMessageKeysEntity;
import com.milalin.android.steelphone.ui.fragment.filter.GqFilterSelectBreedFragment;
import com.milalin.android.steelphone.ui.fragment.filter.GqFilterSelectProvinceAndCityFragment;

import org.greenrobot.eventbus.EventBus;

public class MessageFilterFragement extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_breed)
    RelativeLayout rlBreed;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_mill)
    RelativeLayout rlMill;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Created on the first tap and reused on later taps, so each selector exists at most once per
     * panel.
     */
    private GqFilterSelectBreedFragment breedFragment;
    private GqFilterSelectProvinceAndCityFragment cityFragment;
    /**
     * The keys sent on confirm start as empty strings rather than null, so the posted event
     * carries non-null values for all four.
     */
    private String breedKey="";
    private String provinceKey="";
    private String cityKey="";
    private String millKey="";
    /*碎片管理器*/
    private FragmentManager fragmentManager = null;
    /**
     * Holds only the latest child transaction; each tap begins a new one, because a committed
     * transaction cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction = null;

    @Override
    public void requestData(int type) {

    }

    /**
     * 创建碎片实例
     */
    public static MessageFilterFragement newInstance() {
        Bundle args = new Bundle();
        MessageFilterFragement fragment = new MessageFilterFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagefilerlayout;
    }


    /**
     * Only the confirm, breed and city ids have a case below; a click on any other bound id leaves
     * the switch with no effect.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure, R.id.rl_all, R.id.rl_breed, R.id.rl_city, R.id.rl_mill, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                EventBus.getDefault().post(new EBMessageKeysEntity(breedKey, provinceKey, cityKey, millKey));
                break;
            case R.id.rl_breed:
                if (breedFragment == null) {
                    breedFragment = GqFilterSelectBreedFragment.newInstance("filter", "", "");
                }
                // isAdded stops the same instance from being added twice, which FragmentManager
                // rejects with an IllegalStateException, for example on a second tap before the
                // selector is popped.
                if (!breedFragment.isAdded()) {
                    fragmentTransaction = getChildFragmentManager().beginTransaction();
                    // The first pair animates the push and the second pair animates the pop when
                    // back reverses this transaction.
                    fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.right_in,  R.anim.right_out);
                    fragmentTransaction.add(R.id.fm_filter, breedFragment, "gqFilterSelectBreedFragment");
                    // A null name is enough because the entry is only popped by back, never looked
                    // up by name.
                    fragmentTransaction.addToBackStack((String) null);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.rl_city:
                if (cityFragment == null) {
                    cityFragment = GqFilterSelectProvinceAndCityFragment.newInstance("filter", "", "");
                }
                if (!cityFragment.isAdded()) {
                    fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.right_in,  R.anim.right_out);
                    // The tag differs from the breed selector's, so each selector in fm_filter can
                    // be found separately by tag.
                    fragmentTransaction.add(R.id.fm_filter, cityFragment, "gqFilterSelectCityFragment");
                    fragmentTransaction.addToBackStack((String) null);
                    fragmentTransaction.commit();
                }
                break;
        }
    }
}
