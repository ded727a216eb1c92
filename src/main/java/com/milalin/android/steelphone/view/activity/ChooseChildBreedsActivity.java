/*
 * Lists the child breeds of the breed whose id comes in the launching intent's "breedId" extra,
 * and returns the tapped one as the "childBreed" extra with RESULT_OK before closing. findView
 * wires the views first, then findData issues the request. Its response comes back through
 * updateView, which binds the list.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.BreedByParentIdImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.BreedByParentIdModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseDataAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.List;

/**
 * @Description ：根据父ID 查询子品种
 */
public class ChooseChildBreedsActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, IBaseViewInterface {
    private static final String TAG = "ChooseTimeActivity";
    private static final boolean DEBUG = false;
    private ListView lv_data;
    /**
     * Breed list of the latest response; row positions in lv_data index into it.
     */
    private BreedByParentIdModel breedByParentIdModel;
    private Context mContext;
    private ChooseDataAdapter chooseDataAdapter;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_function;
    private List<BreedByParentIdModel.Breeds> breeds;
    private String breedId="";
    private BreedByParentIdImpl breedByParentIdImpl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetime);
        // The activity must be started with an extras bundle holding "breedId", the only input to
        // the request.
        breedId=getIntent().getExtras().getString("breedId");
        mContext = this;
        findView();
        // The views are wired before the request is sent because updateView writes to lv_data.
        findData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the outstanding request when the screen goes away.
        if(breedByParentIdImpl!=null){
            breedByParentIdImpl.cancelRequest();
        }
        super.onDestroy();
    }


    private void findData() {
        breedByParentIdImpl=new BreedByParentIdImpl(this,mContext);
        breedByParentIdImpl.getBreedByParentId(breedId);
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择品种");
        lv_data = (ListView) findViewById(R.id.lv_time);
        lv_data.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row index points into breeds, the same list the adapter was built from, so positions
        // line up.
        BreedByParentIdModel.Breeds breed = breeds.get(position);
        Intent intent = new Intent();
        intent.putExtra("childBreed",breed);
        // The chosen breed goes back to the caller through the result intent rather than through
        // EventBus.
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void updateView(BaseModel data) {
        // Only the "getBreedByParentId" response is handled; any other request id is ignored.
        if (data.getRequestid().equals("getBreedByParentId")) {
            breeds =((BreedByParentIdModel) data).getBreeds();
            chooseDataAdapter = new ChooseDataAdapter(mContext,breeds);
            lv_data.setAdapter(chooseDataAdapter);
        }
    }

    /**
     * No progress indicator is shown for this request.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }


}
