/*
 * Shows entries 3–5 of a six-entry list in the same three-row layout as InformOneFragment and
 * opens a detail web page when a row is tapped. newInstance stores the model in the arguments,
 * onCreate reads the list back, and onCreateView fetches the base URL, then calls initView to bind
 * the views, register the row listeners and fill the rows. The rows are filled only when the list
 * holds exactly six entries. onResume and onPause bracket page timing in Umeng analytics under
 * TAG.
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
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InformTwoFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "InformTwoFragment";
    private static final boolean DEBUG = false;
    private LinearLayout index1,index2,index3;
    private Context mContext;
    private InformationImpl steelmillImpl;
    private String SUFFIX = ".html";
    private View view;
    private TextView bg_white,tv_name_one,tv_name_tow,tv_name_three;
    private TextView tv_index_one,tv_index_tow,tv_index_three;
    private TextView tv_value_one,tv_value_tow,tv_value_three;
    private TextView tv_raise_noe,tv_raise_tow,tv_raise_three;
    private String value1,value2,value3;
    private GetXpicModel getXpicModel;
    /**
     * onCreate overwrites this empty list with the model's list, which may be null; both
     * undateViewtt and onClick check for that.
     */
    private List<GetXpicModel.xpic> list_xpic = new ArrayList<>();
    private Intent intent;
    private String type = "0";
    /**
     * Base address for detail pages, fetched in onCreateView; a tapped row appends its entry's
     * alias.
     */
    private String URL;
    /**
     * The model is passed under the same "xpic" key that onCreate reads, so the two must stay in
     * step; without these arguments, getArguments() returns null in onCreate.
     */
    public static InformTwoFragment newInstance (GetXpicModel getXpicModel) {
        InformTwoFragment informTwoFragment = new InformTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("xpic", getXpicModel);
        informTwoFragment.setArguments(bundle);
        return informTwoFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getXpicModel = (GetXpicModel) getArguments().getSerializable("xpic");
        list_xpic = getXpicModel.getXpic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This fragment reuses InformOneFragment's layout, so the view ids below must match the
        // ones that fragment binds.
        view = inflater.inflate(R.layout.fragmetn_fefer_inform_one,container,false);
        // mContext is needed for the Config lookup on the next line, and view must exist before
        // initView searches it.
        mContext = this.getActivity();
        URL = Config.getInstance(mContext).getIndexDetailInfo();
        initView();
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each time the page is shown it is timed as one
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
        // One listener serves all three rows; onClick picks the entry by the tapped row's id.
        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        // Runs after every field above is bound, because it writes into them.
        undateViewtt();
    }

    private void undateViewtt() {
        // Nothing is filled unless there are exactly six entries, which ensures that indexes 3–5
        // exist; otherwise the layout defaults stay.
        if(list_xpic != null && list_xpic.size() == 6){
            tv_name_one.setText(list_xpic.get(3).getName());
            tv_name_tow.setText(list_xpic.get(4).getName());
            tv_name_three.setText(list_xpic.get(5).getName());

            // The index views show each entry's value, and the value views below show its raise.
            tv_index_one.setText(list_xpic.get(3).getValue());
            tv_index_tow.setText(list_xpic.get(4).getValue());
            tv_index_three.setText(list_xpic.get(5).getValue());

            tv_value_one.setText(list_xpic.get(3).getRaise());
            tv_value_tow.setText(list_xpic.get(4).getRaise());
            tv_value_three.setText(list_xpic.get(5).getRaise());

            // Colour follows the raise's sign: "0.8" gives font_red_one, "0" gives baby_green, and
            // "-1.2" gives baby_hei. A raise that isn't a numeric string makes parseDouble throw,
            // and null throws NullPointerException.
            value1 = list_xpic.get(3).getRaise();
            if(Double.parseDouble(value1) > 0){
                tv_index_one.setTextColor(getResources().getColor(R.color.font_red_one));
            }else if(Double.parseDouble(value1) == 0){
                tv_index_one.setTextColor(getResources().getColor(R.color.baby_green));
            }else{
                tv_index_one.setTextColor(getResources().getColor(R.color.baby_hei));
            }

            value2 = list_xpic.get(4).getRaise();
            if(Double.parseDouble(value2) > 0){
                tv_index_tow.setTextColor(getResources().getColor(R.color.font_red_one));
            }else if(Double.parseDouble(value2) == 0){
                tv_index_tow.setTextColor(getResources().getColor(R.color.baby_green));
            }else{
                tv_index_tow.setTextColor(getResources().getColor(R.color.baby_hei));
            }

            value3 = list_xpic.get(5).getRaise();
            if(Double.parseDouble(value3) > 0){
                tv_index_three.setTextColor(getResources().getColor(R.color.font_red_one));
            }else if(Double.parseDouble(value3) == 0){
                tv_index_three.setTextColor(getResources().getColor(R.color.baby_green));
            }else{
                tv_index_three.setTextColor(getResources().getColor(R.color.baby_hei));
            }
            // The raise views show the entry's percent text.
            tv_raise_noe.setText(list_xpic.get(3).getPercent());
            tv_raise_tow.setText(list_xpic.get(4).getPercent());
            tv_raise_three.setText(list_xpic.get(5).getPercent());
        }
    }

    /**
     * Rows map to entries offset by three: index1 uses entry 3, index2 entry 4, and index3 entry
     * 5. A tap is ignored unless the list holds at least six entries.
     */
    @Override
    public void onClick(View v) {
        // Six entries are required because the highest index read below is 5.
        if (list_xpic == null || list_xpic.size() < 6) {
            return;
        }
        switch (v.getId()){
            case R.id.index1:
                // The intent field is overwritten on every tap and keeps only the most recent one.
                intent = new Intent(getActivity(),WebViewActivity.class);
                String alias = list_xpic.get(3).getAlias();
                // Alias "abc" yields the base immediately followed by "abc"; no separator is
                // added.
                String Url = URL+alias;
                // The page address goes under "URL" and the entry's name under "title".
                intent.putExtra("URL",Url);
                intent.putExtra("title",list_xpic.get(3).getName());
                startActivity(intent);
                break;
            case R.id.index2:
                intent = new Intent(getActivity(),WebViewActivity.class);
                String alias2 = list_xpic.get(4).getAlias();
                String Url2 = URL+alias2;
                intent.putExtra("URL",Url2);
                intent.putExtra("title",list_xpic.get(4).getName());
                startActivity(intent);
                break;
            case R.id.index3:
                intent = new Intent(getActivity(),WebViewActivity.class);
                String alias3 = list_xpic.get(5).getAlias();
                String Url3 = URL+alias3;
                intent.putExtra("URL",Url3);
                intent.putExtra("title",list_xpic.get(5).getName());
                startActivity(intent);
                break;
        }
    }
}
