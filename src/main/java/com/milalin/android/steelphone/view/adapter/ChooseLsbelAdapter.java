package com.milalin.android.steelphone.view.adapter;

import android.content.Context;

import com.milalin.android.steelphone.entity.LabelsModel;

import java.util.List;

/**
 * Filter labels of an article channel: the same selectable label list as InfoScreeningListAdapter.
 */
public class ChooseLsbelAdapter extends InfoScreeningListAdapter {

    public ChooseLsbelAdapter(Context ctx, List<LabelsModel.Labels> list) {
        super(ctx, list);
    }
}
