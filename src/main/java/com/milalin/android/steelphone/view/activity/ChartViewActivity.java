/*
 * Shows a price trend chart for the tableId passed in the intent by loading a bundled HTML page
 * into a WebView and exposing IChartViewInterface to its script. The chart request starts in
 * onCreate. updateView takes the result and, when it has entries, has initData rebuild the public
 * static lists and the max and min prices that the page reads through that interface. Because the
 * lists are static they are shared by every instance, so initData clears them before each fill.
 */
package com.milalin.android.steelphone.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IMarketChartAO;
import com.milalin.android.steelphone.ao.impl.MarketChartAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetMarketChartModel;
import com.milalin.android.steelphone.utils.Patterns;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.interview.IChartViewInterface;
import com.milalin.android.steelphone.view.ui.BaseWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情走势图界面，图表数据通过静态列表提供给网页
 */
public class ChartViewActivity extends BaseActivity implements IBaseViewInterface{
    @SuppressWarnings("unused")
    private static final String TAG = "ChartViewActivity";
    private static final boolean DEBUG = false;

    /** 图表上的横坐标对应的直线价格*/
    public static List<String> prices = new ArrayList<String>();
    /** 横坐标的时间*/
    public static List<String> times = new ArrayList<String>();
    /** X轴日期标签*/
    public static List<String> timeLabels = new ArrayList<String>();
    /** Y轴  最高价  最低价  与 其和的三分之一*/
    public static List<Integer> ydata = new ArrayList<Integer>();
    /** 图表Title */
    public static List<String> chartinfo = new ArrayList<String>();

    /**
     * Highest and lowest numeric prices from the last initData run; both stay 0 when no entry is
     * numeric.
     */
    public static int maxprices = 0;
    public static int minprices = 0;
    public static int space = 0;

    private ProgressDialog mProgressDialog;

    /**
     * Chart id from the "tableId" intent extra, passed to getMarketChart.
     */
    private String mTableId;

    private GetMarketChartModel mData;

    private List<GetMarketChartModel.Datas> pricesData;

    private Handler mHandler = new Handler();

    private IMarketChartAO marketChartImpl;

    private BaseWebView wv_chart;
    private WebSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartview);
        mTableId = getIntent().getStringExtra("tableId");
        marketChartImpl =new MarketChartAOImpl(this,this);
        initView();
        marketChartImpl.getMarketChart(mTableId);
    }
    @Override
    protected void onDestroy() {
        if(marketChartImpl!=null){
            marketChartImpl.cancelRequest();
        }
        dismissDialog();
        super.onDestroy();
    }
    @SuppressLint("NewApi")
    private void initView() {
        mProgressDialog = Tools.createProgressDialog(this);
        dismissDialog();


        wv_chart = (BaseWebView)findViewById(R.id.wv_chart);
        // Clears the WebView cache, including disk files, before the page is loaded.
        wv_chart.clearCache(true);
        settings = wv_chart.getSettings();
        settings.setJavaScriptEnabled(true);
        // Registered under the name IChartViewInterface, which is the name the page's script uses
        // to call into Java.
        wv_chart.addJavascriptInterface(new IChartViewInterface(this, mHandler, wv_chart), "IChartViewInterface");
        // setLayerType exists only from API 11, so older devices skip the switch to software
        // rendering.
        if(Build.VERSION.SDK_INT >= 11){
            wv_chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wv_chart.loadUrl("file:///android_asset/marketindex.html");

    }

    private void initData() {
        if(prices.size()>0){
            prices.clear();
        }
        if(times.size()>0){
            times.clear();
        }
        if(timeLabels.size()>0){
            timeLabels.clear();
        }
        if(ydata.size()>0){
            ydata.clear();
        }
        if(chartinfo.size()>0){
            chartinfo.clear();
        }

        // Seeded from the first numeric entry the loop plots; stays 0 if none is numeric.
        maxprices = 0;

        minprices = 0;

        // Reads the data from the last element to the first, so the chart lists come out in the
        // reverse of the model's order.
        for (int i = 0; i < pricesData.size(); i++) {
            String pricestr = pricesData.get(pricesData.size() - 1 - i).getPrice();
            String timestr = pricesData.get(pricesData.size() - 1 - i).getDate();
            // Non-numeric prices are skipped along with their date and label, which keeps prices,
            // times and timeLabels the same length.
            if (Patterns.isNumber(pricestr)) {
                prices.add(pricestr);
                times.add(timestr);
                // Only five positions get a date label; with 10 entries n / 4 is 2, so labels go
                // at i = 0, 2, 4, 6 and 9. The test uses i, which also counts skipped entries, so
                // if one of these positions is skipped its label is lost.
                if (i == 0 || i == pricesData.size() / 4 || i == pricesData.size() / 4 * 2
                        || i == pricesData.size() / 4 * 3 || i == pricesData.size() - 1) {
                    timeLabels.add(pricesData.get(pricesData.size() - 1 - i).getDate());
                } else {
                    timeLabels.add("");
                }

                if (prices.size() == 1 || maxprices < Integer.parseInt(pricesData.get(pricesData.size() - 1 - i).getPrice())) {
                    maxprices = Integer.parseInt(pricesData.get(pricesData.size() - 1 - i).getPrice());
                }
                if (prices.size() == 1 || minprices > Integer.parseInt(pricesData.get(pricesData.size() - 1 - i).getPrice())) {
                    minprices = Integer.parseInt(pricesData.get(pricesData.size() - 1 - i).getPrice());
                }
            }

        }

        if(mData!=null){
            // The chart title is the model's spec.
            chartinfo.add(mData.getSpec());
        }

        // ydata holds max, min and their sum divided by 3 using integer division; max 4000 and min
        // 3400 give 2466.
        ydata.add(maxprices);
        ydata.add(minprices);
        ydata.add((maxprices + minprices) / 3 );

    }

    @Override
    public void updateView(BaseModel data) {
        mData = (GetMarketChartModel) data;
        pricesData = mData.getDatas();
        // With null or empty data the static lists keep their previous contents; the toast is
        // shown either way.
        if(pricesData!=null && pricesData.size()>0){
            initData();
        }
        Tools.showToast(this,"滑动走势图即可查看详细数据");
    }

    @Override
    public void showDialog() {
        if(mProgressDialog!=null){
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }

    }
}
