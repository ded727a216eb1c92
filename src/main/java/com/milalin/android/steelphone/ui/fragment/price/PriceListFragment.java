/*
 * Price table whose first column is a RecyclerView and whose other columns are a ListView inside a
 * horizontal scroll view, with a header row that scrolls horizontally alongside them.
 * initViewsAndEvents pairs the header and body scroll views, creates the presenter and requests
 * markets. The JSON result is parsed into GetMarketEntity, and the UI work is posted through a
 * Handler. That work rebuilds the header from the entity's heads ordered by position, creates or
 * updates both adapters with the first-column key and the raw JSON, ties vertical scrolling of the
 * left list to the right list, sets the list height and hides the loading indicators.
 */
package com.milalin.android.steelphone.ui.fragment.price;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.EBE.EBPriceNoPermissionEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetMarketEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.bean.HeadsEntity;
import com.milalin.android.steelphone.presenter.IPricePresenter;
import com.milalin.android.steelphone.presenter.impl.PricePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.PriceListLeftAdapter;
import com.milalin.android.steelphone.ui.adapter.PriceListRightAdapter;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.view.SyncHorizontalScrollView;
import com.milalin.android.steelphone.ui.view.autolayout.AutoUtils;
import com.milalin.android.steelphone.ui.viewinterface.IPriceView;
import com.milalin.android.steelphone.utils.Log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**   
 *类描述:报价列表
 */
public class PriceListFragment extends BaseFragment implements IPriceView {
    private Unbinder unbinder;

    /**
     * Only request code; requestData does not read it.
     */
    public static final int GET_MARKET = 0;//请求市场


    @BindView(R.id.listHeadHScrollView)
    SyncHorizontalScrollView listHeadHScrollView;

    @BindView(R.id.leftListView)
    RecyclerView leftListView;

    @BindView(R.id.rightListView)
    ListView rightListView;

    @BindView(R.id.listRightHScrollView)
    SyncHorizontalScrollView listRightHScrollView;

    @BindView(R.id.ln_root)
    LinearLayout lnRoot;

    @BindView(R.id.tv_formhead)
    TextView tvHeadfirst;

    @BindView(R.id.ln_header)
    LinearLayout lnHeader;

    /**
     * Latest parsed market response; createHeader and refreshListView read it, so both need a load
     * to have happened first.
     */
    private GetMarketEntity entity = null;

    /**
     * Heads in display order (position 1 first), refilled by createHeader on every load; the right
     * adapter receives this same list instance.
     */
    private List<HeadsEntity> headsEntityList = new ArrayList<>();

    private PriceListLeftAdapter priceListLeftAdapter;
    private PriceListRightAdapter priceListRightAdapter;
    private IPricePresenter pricePresenter;
    /**
     * Field name of the position-1 head, used by the left adapter to pick the first-column value;
     * stays empty until a header has been built.
     */
    private String mFirstKey = "";

    public static PriceListFragment newInstance() {

        Bundle args = new Bundle();

        PriceListFragment fragment = new PriceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return lnRoot;
    }

    @Override
    protected void initViewsAndEvents() {

        // Each scroll view is given the other one; the pairing is set in both directions.
        listHeadHScrollView.setScrollView(listRightHScrollView);
        listRightHScrollView.setScrollView(listHeadHScrollView);

        leftListView.setLayoutManager(new LinearLayoutManager(mContext));
        leftListView.setItemAnimator(new DefaultItemAnimator());

        if (pricePresenter == null) {
            pricePresenter = new PricePresenterImpl(this);
        }
        // The request runs on view creation, not on first visibility, so each recreated view
        // fetches the markets again.
        requestData(GET_MARKET);

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pricelist;
    }

    /**
     * requestCode is ignored; every call sends the same fixed filter arguments.
     */
    @Override
    public void requestData(int requestCode) {
        // 获取市场
        pricePresenter.marketGetMarket("", "", "", "",
                "", "", "0", "price", "");
    }

    @Override
    public void loadXpic(GetXpicEntity entity) {

    }

    public void loadListData(GetMarketEntity entity, final JsonObject json, JsonObject jsonExtras) {
        this.entity = entity;
        // The work runs later, after the current message, so the view may be gone by then;
        // ButterKnife's unbind nulls bound fields, which is why lnHeader is checked.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (lnHeader == null) {
                    return;
                }

                // createHeader must run before the adapters because it fills mFirstKey and
                // headsEntityList, which they consume.
                createHeader();


                // The adapters are created once per view. Later results go through update instead
                // of new adapters.
                if (null == priceListLeftAdapter) {
                    priceListLeftAdapter = new PriceListLeftAdapter(mContext, mFirstKey, json);
                    leftListView.setAdapter(priceListLeftAdapter);
                } else {
                    priceListLeftAdapter.update(mFirstKey, json);
                }

                if (priceListRightAdapter == null) {
                    priceListRightAdapter = new PriceListRightAdapter(mContext, headsEntityList, json);
                    rightListView.setAdapter(priceListRightAdapter);
                } else {
                    priceListRightAdapter.update(headsEntityList, json);
                }



                // setOnScrollListener replaces the previous listener, so repeated loads do not
                // stack listeners.
                rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        LogUtils.d("onScrollStateChanged scrollState = " + scrollState);
                        if (scrollState == SCROLL_STATE_IDLE) {// 停止滚动
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {//滚到底部啦
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {

                        LogUtils.d("onScroll firstVisibleItem = " + firstVisibleItem);
                        LogUtils.d("滑动距离 ； " + getScrollY() + ",list size = " + totalItemCount);

                        // getScrollY estimates the right list's offset, and the left list is
                        // scrolled by the gap; e.g. first visible 3, row height 100 and top -40
                        // give 340, and a left offset of 300 gives smoothScrollBy(0, 40).
                        leftListView.smoothScrollBy(0, getScrollY() - leftListView.computeVerticalScrollOffset());
                    }
                });

                // Runs after the adapters are set, and the loading views are hidden only once
                // everything is bound.
                refreshListView();
                hideProgress();
                hideLoading();

            }
        });

    }

    @Override
    public void loadListData(JsonObject jsonObject) {
        // Gson builds the typed entity for the headers while the raw JsonObject is kept for the
        // adapters.
        loadListData(new Gson().fromJson(jsonObject, GetMarketEntity.class), jsonObject, null);
    }

    @Override
    public void toToast(String msg) {
        showToast(msg);
    }

    @Override
    public void loadBanner(GetAdvEntity getAdvEntity) {
    }

    @Override
    public void nonpermissions(EBPriceNoPermissionEntity eBPriceNoPermissionEntity) {
    }


    @Override
    public void nonpermissions(String msg) {

    }

    @Override
    public void showFailedError(String msg) {
        super.showFailedError(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields are null, which the posted Runnable checks for.
        unbinder.unbind();
        // Nulling the adapters makes the next load build new ones instead of updating adapters
        // tied to the destroyed views.
        priceListLeftAdapter = null;
        priceListRightAdapter = null;
    }


    /**
     * Links two ListViews vertically so that each one's first row sits at the same top offset as
     * the other's.
     */
    public void setListViewOnTouchAndScrollListener(final ListView leftListView, final ListView rightListView) {
        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops or a touch scroll begins, the left list is moved to the
                // right list's first position and pixel offset if they differ.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    View subView = view.getChildAt(0);
                    if (subView != null) {
                        int ry = subView.getTop();
                        int subViewTop = leftListView.getChildAt(0).getTop();
                        int firstPos = view.getFirstVisiblePosition();
                        if (ry != subViewTop) {
                            leftListView.setSelectionFromTop(firstPos, ry);
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View subView = view.getChildAt(0);
                if (subView != null) {
                    int ry = subView.getTop();
                    // The left list is left alone when its first child's top is within 7 pixels of
                    // the right's; e.g. left top -20 gives the band (-27, -13), and a right top of
                    // -25 falls inside, so nothing moves.
                    int subViewTop = leftListView.getChildAt(0).getTop() + 7;
                    int subViewDown = leftListView.getChildAt(0).getTop() - 7;
                    if (subViewDown < ry && ry < subViewTop) {
                        return;
                    } else {
                        leftListView.setSelectionFromTop(firstVisibleItem, ry);
                        rightListView.setSelectionFromTop(firstVisibleItem, ry);
                    }

                }
            }
        });
        leftListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    View subView = view.getChildAt(0);
                    if (subView != null) {
                        int ry = subView.getTop();
                        int subViewTop = rightListView.getChildAt(0).getTop();
                        int firstPos = view.getFirstVisiblePosition();
                        if (ry != subViewTop) {
                            leftListView.setSelectionFromTop(firstPos, ry);
                            rightListView.setSelectionFromTop(firstPos, ry);
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View subView = view.getChildAt(0);
                if (subView != null) {
                    int ry = subView.getTop();
                    // Scrolling the left list drives both lists to its first position and offset.
                    leftListView.setSelectionFromTop(firstVisibleItem, ry);
                    rightListView.setSelectionFromTop(firstVisibleItem, ry);
                }
            }
        });
    }

    /**
     * Assumes every row is as tall as the first visible child; e.g. position 2, height 80 and top
     * -30 give 30 + 160 = 190. Returns 0 when the list has no children.
     */
    public int getScrollY() {
        int scrollY = 0;
        View v = rightListView.getChildAt(0);
        if (v != null) {
            int firstVisibleLocation = rightListView.getFirstVisiblePosition();
            scrollY = -v.getTop() + firstVisibleLocation * v.getHeight();
        }
        return scrollY;
    }

    /**
     * 生成Header
     */
    private void createHeader() {
        // The header views and the head list are rebuilt from scratch on each load.
        lnHeader.removeAllViews();
        headsEntityList.clear();

        // For each slot i, all heads are scanned for one whose 1-based position string equals i +
        // 1. Heads with a position outside 1..size are never shown, duplicates are all added, and
        // a non-numeric position throws NumberFormatException.
        for (int i = 0; i < entity.getHeads().size(); i++) {

            for (int j = 0; j < entity.getHeads().size(); j++) {

                if (i == Integer.parseInt(entity.getHeads().get(j).getPosition()) - 1) {

                    // Slot 0 goes into the fixed first-column TextView and sets mFirstKey; later
                    // slots inflate a new header cell each.
                    if( i == 0 ){

                        tvHeadfirst.setText(entity.getHeads().get(j).getName());
                        mFirstKey = entity.getHeads().get(j).getField();
                    }else{
                        View view = View.inflate(mContext, R.layout.layout_filter_item, null);
                        TextView tvFormhead = (TextView) view.findViewById(R.id.tv_formhead);
                        tvFormhead.setText(entity.getHeads().get(j).getName());
                        lnHeader.addView(view);
                    }

                    // Every placed head is added, including the first, so this list follows the
                    // column order shown.
                    headsEntityList.add(entity.getHeads().get(j));
                }
            }
        }



    }

    protected void refreshListView() {
        // The height is set from a fixed value, not from the market count passed here.
        SetListViewHeightBasedOnChildren(rightListView, entity.getMarkets().size());
    }

    private void SetListViewHeightBasedOnChildren(ListView listView, int size) {
        // Sets the height through the layout params only; no layout request is made here.
        listView.getLayoutParams().height = AutoUtils.getPercentHeightSize(900);
    }


    /**
     * 通过反射调用 trackMotionScroll 使 ListView 纵向滚动指定距离
     */
    public void scrollVertical(final ListView listView, Activity parentActivity, final int
            position) {
        // trackMotionScroll is called on the UI thread with -position for both of its int
        // arguments.
        if (listView != null) {
            parentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    invokeMethod(listView, "trackMotionScroll",
                            new Object[]{
                                    -position, -position}, new Class<?>[]{int.class,
                                    int.class});

                }
            });

        }
    }


    /**
     * Walks from the owner's class up to, but not including, Object to find a declared method with
     * exactly these parameter types, private ones included. It makes that method accessible and
     * invokes it. It returns the method's result, or null when the owner is null, no method
     * matches, the method is void, or invocation fails.
     */
    public Object invokeMethod(Object owner, String methodName,
                               Object[] args, Class<?>[] argsClass) {
        if (owner == null) {
            return null;
        }
        try {
            Class<?> ownerClass = owner.getClass();
            Method method = null;
            Object result = null;
            for (Class<?> clazz = ownerClass; clazz != Object.class; clazz = clazz
                    .getSuperclass()) {
                try {
                    method = clazz.getDeclaredMethod(methodName, argsClass);
                    break;
                } catch (NoSuchMethodException e) {
                    // Not declared on this class; the search tries the superclass next.
                    continue;
                } catch (SecurityException e) {
                    continue;
                }
            }

            if (method != null) {
                method.setAccessible(true);
                result = method.invoke(owner, args);
            }
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

}
