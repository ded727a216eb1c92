/*
 * Backs a one-page pager whose only page is a PriceFragment built from the constructor's
 * PriceEntity and the fixed argument "breed".
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milalin.android.steelphone.bean.PriceEntity;
import com.milalin.android.steelphone.ui.fragment.price.PriceFragment;

public class PriceFgAdapter extends FragmentPagerAdapter{
    private Context mContext;
    private PriceEntity priceEntity;
    public PriceFgAdapter(FragmentManager fm, Context context, PriceEntity priceEntity) {
        super(fm);
        this.mContext = context;
        this.priceEntity=priceEntity;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored; since getCount returns 1, only position 0 is ever requested.
        return PriceFragment.newInstance(priceEntity,"breed");
    }

    @Override
    public int getCount() {
        return 1;
    }
}
