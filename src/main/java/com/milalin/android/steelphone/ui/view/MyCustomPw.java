/*
 * Full-screen popup that lists the data entries of a QueryEntity in a vertical RecyclerView and
 * slides with the bottom animation style. The constructor takes the entity's data list and hands
 * that same list to MyCustomAdapter, then registers the popup as the adapter's OnListDataListener,
 * so the adapter and the popup share one list reference.
 */
package com.milalin.android.steelphone.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.QueryEntity;
import com.milalin.android.steelphone.ui.adapter.MyCustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCustomPw extends PopupWindow implements MyCustomAdapter.OnListDataListener {

    private Context mContext;
    private LayoutInflater inflater;
    private View view;
    private RecyclerView recyclerView;
    private MyCustomAdapter myCustomAdapter;
    /**
     * Overwritten in the constructor by queryEntity.getData(); the adapter receives that list, not
     * this initial empty one.
     */
    List<QueryEntity.DataEntity> listData= new ArrayList<>();
    private QueryEntity queryEntity;

    public MyCustomPw(Context context, QueryEntity queryEntity) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.queryEntity=queryEntity;
        // queryEntity must be non-null, and listData has to be assigned before initView because
        // the adapter is built from it there.
        listData=queryEntity.getData();
        initView();
    }

    private void initView() {
        view = inflater.inflate(R.layout.layout_pw_mycustom, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ryc);
        myCustomAdapter = new MyCustomAdapter(mContext, listData);
        myCustomAdapter.setDataListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout of the container when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(myCustomAdapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Applies to both showing and dismissing, so it has to be set before the popup is first
        // shown.
        setAnimationStyle(R.style.pop_anim_bottom);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.bg_transparent));
        setBackgroundDrawable(dw);
    }

    /**
     * Callback from the adapter, registered on it in initView.
     */
    @Override
    public void updateData(List<QueryEntity.DataEntity> list) {

    }
}
