/*
 * Reads a breed id, breed name and tapped position from the launch extras, shows the name as the
 * title and asks a presenter for that breed's channels. The presenter answers through loadTab,
 * which lists each channel's name in a single-choice list and ticks row pos. The presenter is kept
 * in a field so that onDestroy can cancel its request.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ChannelsBean;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.impl.BreedPresenterImpl;
import com.milalin.android.steelphone.ui.viewinterface.IBreedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种: the channels of the breed that "breedId" names (channel/getByBreed.htm), one row each under
 * the title "breedName"; the row "pos" (the channel tapped on the home list) is the chosen one.
 */
public class BreedActivity extends BaseActivity implements IBreedView {

    private String breedId;
    private String breedName;
    private int pos;
    private BreedPresenterImpl impl;

    @Override
    protected void getBundleExtras(Bundle extras) {
        breedId = extras.getString("breedId");
        breedName = extras.getString("breedName");
        // Bundle.getInt returns 0 when "pos" is absent, so in that case the first row is ticked.
        pos = extras.getInt("pos");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_breed;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.tv_title)).setText(breedName);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        impl = new BreedPresenterImpl(this);
        // The list stays empty until loadTab receives the result.
        impl.channelGetByBreed(breedId);
    }

    @Override
    public void loadTab(GetChannelEntity getChannelEntity) {
        // Rows keep the order of getChannels, so row i is channel i, and pos counts in that same
        // order.
        List<String> rows = new ArrayList<>();
        for (ChannelsBean channel : getChannelEntity.getChannels()) {
            rows.add(channel.getName());
        }
        ListView lv = (ListView) findViewById(R.id.lv);
        // The single-choice mode is what makes setItemChecked show a tick on one row.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        lv.setItemChecked(pos, true);
    }

    @Override
    protected void onDestroy() {
        // Stops the pending channel request when the screen closes.
        impl.cancelRequest();
        super.onDestroy();
    }
}
