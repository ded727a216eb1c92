/*
 * Shows the first three entries of a six-entry list as rows of name, value, change and percent,
 * and opens a web page when a row is tapped. newInstance stores the model in the fragment
 * arguments, and onCreate reads it back into list_xpic. onCreateView then inflates the layout,
 * reads the base detail URL and calls initView, which binds the views, registers this fragment as
 * the click listener for the three rows and fills them in. onResume and onPause mark the page's
 * start and end in Umeng analytics under TAG.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InformOneFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "InformOneFragment";
    private static final boolean DEBUG = false;
    private LinearLayout index1,index2,index3;
    private Context mContext;
    private String SUFFIX = ".html";
    private View view;
    private TextView tv_name_one,tv_name_tow,tv_name_three;
    private TextView tv_index_one,tv_index_tow,tv_index_three;
    private TextView tv_value_one,tv_value_tow,tv_value_three;
    private TextView tv_raise_noe,tv_raise_tow,tv_raise_three;
    private String value1,value2,value3;
    private GetXpicModel getXpicModel;
    /**
     * onCreate replaces this empty list with whatever the model returns, which may be null, so
     * both undateViewtt and onClick test for null.
     */
    private List<GetXpicModel.xpic> list_xpic = new ArrayList<>();
    private Intent intent;
    private String type = "0";
    /**
     * Base address for detail pages; it is set in onCreateView, and each row appends its entry's
     * alias to it.
     */
    private String URL;
    /**
     * The model goes into the arguments under "xpic", so the system restores it along with the
     * fragment when it recreates it; building the fragment any other way leaves getArguments()
     * null and makes onCreate throw.
     */
    public static InformOneFragment newInstance (GetXpicModel getXpicModel) {
        InformOneFragment informOneFragment = new InformOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("xpic",getXpicModel);
        informOneFragment.setArguments(bundle);
        return informOneFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on newInstance having stored a GetXpicModel under this same key.
        getXpicModel = (GetXpicModel) getArguments().getSerializable("xpic");
        list_xpic = getXpicModel.getXpic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmetn_fefer_inform_one,container,false);
        // The context must be set before the Config lookup, and view must be assigned before
        // initView, which searches it for its children.
        mContext = this.getActivity();
        URL = Config.getInstance(mContext).getIndexDetailInfo();
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call pairs with onPageStart in onResume, so each visible stretch is timed as one
        // page view named TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    private void initView() {
        tv_name_one = (TextView)view.findViewById(R.id.tv_name_one);
        tv_name_tow = (TextView)view.findViewById(R.id.tv_name_tow);
        tv_name_three = (TextView)view.findViewById(R.id.tv_name_three);
        tv_index_one = (TextView) view.findViewById(R.id.tv_index_one);
        tv_index_tow = (TextView) view.findViewById(R.id.tv_index_tow);
        tv_index_three = (TextView) view.findViewById(R.id.tv_index_three);
        tv_value_one = (TextView) view.findViewById(R.id.tv_value_one);
        tv_value_tow = (TextView) view.findViewById(R.id.tv_value_tow);
        tv_value_three = (TextView) view.findViewById(R.id.tv_value_three);
        tv_raise_noe = (TextView) view.findViewById(R.id.tv_raise_noe);
        tv_raise_tow = (TextView) view.findViewById(R.id.tv_raise_tow);
        tv_raise_three = (TextView) view.findViewById(R.id.tv_raise_three);
        index1 = (LinearLayout)view.findViewById(R.id.index1);
        index2 = (LinearLayout)view.findViewById(R.id.index2);
        index3 = (LinearLayout)view.findViewById(R.id.index3);
        // All three rows share this fragment as their listener; onClick tells them apart by view
        // id.
        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        // Filling runs last because undateViewtt writes into the fields assigned above.
        undateViewtt();
    }

    private void undateViewtt() {
        // The rows are filled only when the list has exactly six entries, even though only entries
        // 0–2 are read; with null, an empty list or any other count, the rows keep the layout's
        // default text and colour.
        if(list_xpic != null && list_xpic.size() == 6){
            tv_name_one.setText(list_xpic.get(0).getName());
            tv_name_tow.setText(list_xpic.get(1).getName());
            tv_name_three.setText(list_xpic.get(2).getName());

            // The index views show getValue, while the value views below show getRaise.
            tv_index_one.setText(list_xpic.get(0).getValue());
            tv_index_tow.setText(list_xpic.get(1).getValue());
            tv_index_three.setText(list_xpic.get(2).getValue());

            tv_value_one.setText(list_xpic.get(0).getRaise());
            tv_value_tow.setText(list_xpic.get(1).getRaise());
            tv_value_three.setText(list_xpic.get(2).getRaise());

            // Each value's colour follows the sign of its raise. For example, "1.5" gives
            // font_red_one, "0" or "0.00" gives baby_green, and "-2" gives baby_hei. Each raise
            // must be a numeric string, because parseDouble throws NumberFormatException on other
            // text and NullPointerException on null.
            value1 = list_xpic.get(0).getRaise();
            if(Double.parseDouble(value1) > 0){
                tv_index_one.setTextColor(getResources().getColor(R.color.font_red_one));
            }else if(Double.parseDouble(value1) == 0){
                tv_index_one.setTextColor(getResources().getColor(R.color.baby_green));
            }else{
                tv_index_one.setTextColor(getResources().getColor(R.color.baby_hei));
            }

            value2 = list_xpic.get(1).getRaise();
            if(Double.parseDouble(value2) > 0){
                tv_index_tow.setTextColor(getResources().getColor(R.color.font_red_one));
            }else if(Double.parseDouble(value2) == 0){
                tv_index_tow.setTextColor(getResources().getColor(R.color.baby_green));
            }else{
                tv_index_tow.setTextColor(getResources().getColor(R.color.baby_hei));
            }

            value3 = list_xpic.get(2).getRaise();
            if(Double.parseDouble(value3) > 0){
                tv_index_three.setTextColor(getResources().getColor(R.color.font_red_one));
            }else if(Double.parseDouble(value3) == 0){
                tv_index_three.setTextColor(getResources().getColor(R.color.baby_green));
            }else{
                tv_index_three.setTextColor(getResources().getColor(R.color.baby_hei));
            }
            // The raise views show the entry's percent, not its raise.
            tv_raise_noe.setText(list_xpic.get(0).getPercent());
            tv_raise_tow.setText(list_xpic.get(1).getPercent());
            tv_raise_three.setText(list_xpic.get(2).getPercent());
        }
    }

    /**
     * Each row opens WebViewActivity for its own entry. A tap is ignored unless the list holds
     * those entries.
     */
    @Override
    public void onClick(View v) {
        // Three entries are enough here because only indexes 0–2 are read below.
        if (list_xpic == null || list_xpic.size() < 3) {
            return;
        }
        switch (v.getId()){
            case R.id.index1:
                    // The intent field is replaced on every tap, so it only ever holds the latest
                    // one.
                    intent = new Intent(getActivity(),WebViewActivity.class);
                    String alias = list_xpic.get(0).getAlias();
                    // The alias is appended with no separator, so the base followed by alias "abc"
                    // gives the base immediately followed by "abc".
                    String Url = URL+alias;
                    // The page address goes under the "URL" extra and the row's name under
                    // "title".
                    intent.putExtra("URL",Url);
                    intent.putExtra("title",list_xpic.get(0).getName());
                    startActivity(intent);
                break;
            case R.id.index2:
                    intent = new Intent(getActivity(),WebViewActivity.class);
                    String alias2 = list_xpic.get(1).getAlias();
                    String Url2 = URL+alias2;
                    intent.putExtra("URL",Url2);
                    intent.putExtra("title",list_xpic.get(1).getName());
                    startActivity(intent);
                break;
            case R.id.index3:
                    intent = new Intent(getActivity(),WebViewActivity.class);
                    String alias3 = list_xpic.get(2).getAlias();
                    String Url3 = URL+alias3;
                    intent.putExtra("URL",Url3);
                    intent.putExtra("title",list_xpic.get(2).getName());
                    startActivity(intent);
                break;
        }
    }
}
