/*
 * Shows a paged, filterable list of supply and demand posts with an advertisement banner above it,
 * and routes taps to login, publishing, detail or management screens. Every query goes through
 * gqAOImpl.listGq with the filter fields held in this fragment: type, breed, city, keyword and
 * page. Replies come back to updateView, which replaces the shared fastbuys list on a refresh or
 * appends to it when paging. Breed and city choices arrive as tagged events, type choices come
 * from a popup, and each change resets to page 1. Paging starts when scrolling stops on the last
 * row, and failRollBack undoes a failed page step.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IGqAO;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.Breed;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.ListGqModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.BreedTwoLevelSelectActivity;
import com.milalin.android.steelphone.view.activity.DetailsMessageActivity;
import com.milalin.android.steelphone.view.activity.GqCitysActivity;
import com.milalin.android.steelphone.view.activity.GqDetailsActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.ManagementBuyActivity;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.SupplyActivity;
import com.milalin.android.steelphone.view.activity.SupplyPublishActivity;
import com.milalin.android.steelphone.view.adapter.GqAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * @Description: 供求
 */
public class SupplyFragment extends BaseFragment implements View.OnClickListener,
        IListViewInterface, XListView.IXListViewListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Backing rows for the list; the same instance is handed to GqAdapter, so clearing or
     * appending here is what the adapter shows after updateList.
     */
    private List<ListGqModel.FastbuysEntity> fastbuys = new ArrayList<ListGqModel.FastbuysEntity>();

    /**
     * Created in onCreate with this fragment as its listener, so it must exist before onCreateView
     * fires the first query.
     */
    private IGqAO gqAOImpl;
    private GqAdapter gqAdapter;
    /**
     * Last parsed listGq reply; its page counters drive paging state.
     */
    private ListGqModel listQgdata;
    private EditText et_search;
    private TextView tv_search;
    private TextView tv_publish;
    private TextView tv_mygq;
    private TextView tv_type;
    private TextView tv_breeds;// 品种
    private TextView tv_citys;// 城市
    private TextView tv_no_data_tip;
    private TextView tv_all, tv_gy, tv_qg;// 供应求购全部
    private XListView lv_gq;
    private View view_type, view_breeds, view_citys;// 类型(供应、求购、全部)、品种、城市搜索框
    private ImageView iv_delete, advertisement;
    private PopupWindow popupWindow;
    private View view_cancel; // 外部遮罩
    private View popView;// popupwindow的view
    private View view_line;
    private View llt_publish;
    private View llt_mygq;
    private Context mContext;
    private static final String TAG = "SupplyFragment";
    private static final boolean DEBUG = false;
    /**
     * channelId, type and condition are never reassigned here, so every query sends them
     * unchanged.
     */
    private String channelId = "";
    private String type = "0";
    /**
     * Sent as the type filter: "0" for demand, "1" for supply, empty for all, set by the popup
     * options or resetData.
     */
    private String kind = ""; // 类型 0、求购 1、供应 空、全部
    private String condition = ""; // 搜索条件
    private String cityId = ""; // 城市ID
    private String cityName = "";
    private String breedId = "";// 品种ID
    private String breedName = "";
    /**
     * Kept in step with the search box by its TextWatcher, so any request, including refresh and
     * paging, uses the current text even before search is pressed.
     */
    private String title = "";// 搜索文本
    /**
     * Page about to be requested; it is bumped before a paging request and overwritten by the page
     * number in each successful reply.
     */
    private int page = 1;// 页码
    private int size = 15;// 每页数量
    /**
     * Total pages reported by the server; scrolling past it only shows a last-page toast.
     */
    private int pageNum = 1;// 总共多少页
    /**
     * Last page the server confirmed, used by failRollBack to undo a failed page step.
     */
    private int currentPage = 1;
    /**
     * True means the next reply replaces the list, false means it is appended; only the scroll
     * pager sets it to false, and refreshes and filter changes set it back to true.
     */
    private boolean isRefresh = true; // 是否下拉刷新
    /**
     * Blocks a second paging request while one is in flight; cleared by onLoad or failRollBack.
     */
    private boolean isLoadingMore = false;
    /**
     * Cached copies of the stored flags, refreshed on each checkVip and checklogin call.
     */
    private String isVip = "false";
    private String isLogin = "false";

    public SupplyFragment() {
    }

    /**
     * Factory with an empty argument bundle; the fragment reads no arguments.
     */
    public static SupplyFragment newInstance() {
        SupplyFragment fragment = new SupplyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        // Passing this lets the data object report back through the IListViewInterface methods
        // implemented below.
        gqAOImpl = new GqAOImpl(mContext, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_supply, container, false);
        // First page with default filters, requested as soon as the layout is inflated, before
        // onViewCreated binds the views.
        gqAOImpl.listGq(channelId, type, kind, condition, cityId, cityName, breedId, breedName, title, "" + page, "" + size);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        et_search = (EditText) view.findViewById(R.id.et_search);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        view_type = view.findViewById(R.id.rlt_type);
        view_breeds = view.findViewById(R.id.rlt_breeds);
        view_citys = view.findViewById(R.id.rlt_citys);
        view_line = view.findViewById(R.id.view_line);
        // 类型(供应、求购、全部)tip 品种城市搜索框
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_breeds = (TextView) view.findViewById(R.id.tv_breeds);
        tv_citys = (TextView) view.findViewById(R.id.tv_citys);
        lv_gq = (XListView) view.findViewById(R.id.lv_gq);
        // Adapter wraps the fastbuys list itself rather than a copy.
        gqAdapter = new GqAdapter(fastbuys, mContext);

        tv_publish = (TextView) view.findViewById(R.id.tv_publish);
        tv_mygq = (TextView) view.findViewById(R.id.tv_mygq);
        llt_publish = view.findViewById(R.id.llt_publish);
        llt_mygq = view.findViewById(R.id.llt_mygq);
        tv_no_data_tip = (TextView) view.findViewById(R.id.tv_no_data_tip);


        iv_delete.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        view_type.setOnClickListener(this);
        view_breeds.setOnClickListener(this);
        view_citys.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        tv_mygq.setOnClickListener(this);
        llt_publish.setOnClickListener(this);
        llt_mygq.setOnClickListener(this);

        /**
         * 初始化XListView控件
         */

        lv_gq = (XListView) view.findViewById(R.id.lv_gq);
        lv_gq.setVerticalScrollBarEnabled(false);
        lv_gq.setXListViewListener(this);
        lv_gq.setPullLoadEnable(true);
        lv_gq.setFooterLoadMoreEnabled(true);
        lv_gq.setDividerHeight(0);
        // Footer loading stays hidden; paging is done by onScrollStateChanged, since onLoadMore
        // does nothing.
        lv_gq.hideFooter(true);
        lv_gq.setOnScrollListener(this);

        // The ad banner layout is inflated without a parent and becomes a list header, which
        // shifts item positions seen in onItemClick.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_adview, null);
        advertisement = (ImageView) v.findViewById(R.id.iv_ad);
        // The header goes in before setAdapter, because older ListView versions reject headers
        // added once an adapter is set.
        lv_gq.addHeaderView(v);

        lv_gq.setAdapter(gqAdapter);
        lv_gq.setOnItemClickListener(this);
        llt_publish.setOnClickListener(this);
        llt_mygq.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Reads the whole box on every keystroke, so clearing it also sets title to empty.
                title = et_search.getText().toString();
                // The delete icon is shown only while the box holds non-blank text.
                if (!StringUtils.isBlank(s.toString())) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is ended here and started in onResume, both under TAG, so the analytics
        // page time matches visibility.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the type popup so its window does not outlive the views it is anchored to.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清除搜索框内容
            case R.id.iv_delete:
                // Clearing the text fires the TextWatcher, which already empties title and hides
                // the icon; the next lines repeat that explicitly.
                et_search.setText("");
                // 恢复默认查询条件
                resetData();
                title = "";
                iv_delete.setVisibility(View.GONE);
                sendRequest();
                break;
            // 发布
            case R.id.llt_publish:
            case R.id.tv_publish:
                // Both publish entry points open a blank publish form when logged in, otherwise
                // the login screen.
                if (checklogin()) {
                    Intent intent = new Intent(mContext, SupplyPublishActivity.class);
                    intent.putExtra("id", "0");
                    intent.putExtra("breedId", "");
                    intent.putExtra("breedName", "");
                    intent.putExtra("cityId", "");
                    intent.putExtra("cityName", "");
                    intent.putExtra("content", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 我的供求
            case R.id.llt_mygq:
            case R.id.tv_mygq:
                // My-posts screen is opened with an empty channelId extra and needs a stored
                // login.
                if (checklogin()) {
                    Intent intent = new Intent(mContext, ManagementBuyActivity.class);
                    intent.putExtra("channelId", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 搜索
            case R.id.tv_search:
                // A blank keyword only shows a notice; a real keyword resets every other filter
                // and searches page 1 with just the keyword.
                if (StringUtils.isBlank(et_search.getText().toString().trim())) {
                    Tools.commonDialogOneBtn(getActivity(), "提示",
                            "请输入关键字", "我知道了");
                } else {
                    resetData();
                    sendRequest();
                }
                break;
            // 类型(供应、求购)
            case R.id.rlt_type:
                showPopwindow();
                break;
            // 品种
            case R.id.rlt_breeds:
                // Opened with startActivity, so no result returns here; a breed choice is applied
                // only by the listGq(Breed) event handler.
                Intent intent = new Intent(getActivity(), BreedTwoLevelSelectActivity.class);
                intent.putExtra("url", Config.getInstance(mContext).getURL_getGqSearchBreeds());
                startActivity(intent);
                break;
            // 城市
            case R.id.rlt_citys:
                // City choice likewise comes back through the gqselectedCity event handler, not an
                // activity result.
                Intent city = new Intent(getActivity(), GqCitysActivity.class);
                city.putExtra("breedId", "");
                startActivity(city);
                break;
            // 求购
            case R.id.tv_qg:
                // The three popup options exist only after showPopwindow built the popup, so
                // popupWindow is non-null in these cases; each sets kind, the label and page 1,
                // then requests a fresh list.
                kind = "0";
                tv_type.setText("求购");
                isRefresh = true;
                page = 1;
                popupWindow.dismiss();
                sendRequest();
                break;
            // 供应
            case R.id.tv_gy:
                kind = "1";
                tv_type.setText("供应");
                isRefresh = true;
                page = 1;
                popupWindow.dismiss();
                sendRequest();
                break;
            // 全部
            case R.id.tv_all:
                kind = "";
                tv_type.setText("全部");
                isRefresh = true;
                page = 1;
                popupWindow.dismiss();
                sendRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracts the two list rows ahead of the data, one of them the ad header added in
        // onViewCreated; position 2 maps to fastbuys[0], and lower positions are ignored.
        final int pos = position - 2;
        if (pos >= 0) {
            // Details need a stored login; otherwise the tap opens the login screen.
            if (checklogin()) {
                // Reports the view to the server before opening the detail screen.
                gqAOImpl.countGqViews(fastbuys.get(pos).getId());
                // If the post's phone number equals the stored login name, the post is the user's
                // own and opens the editable detail screen with ids for city and breed; other
                // posts open the read-only message screen.
                if (fastbuys
                        .get(pos)
                        .getNumber()
                        .equals(PreferencesUtils.getString(mContext,
                                "com.milalin.android.steelphone.loginName", ""))) {
                    Intent intent = new Intent(mContext, GqDetailsActivity.class);
                    intent.putExtra("head", fastbuys.get(pos).getTitle());
                    intent.putExtra("time", fastbuys.get(pos).getTime());
                    // Formatted content is preferred; the raw content is used only when the
                    // formatted text is blank.
                    if (!StringUtils.isBlank(fastbuys.get(pos)
                            .getFormatContent())) {
                        intent.putExtra("content", fastbuys.get(pos)
                                .getFormatContent());
                    } else {
                        intent.putExtra("content", fastbuys.get(pos).getContent());
                    }
                    intent.putExtra("name", fastbuys.get(pos).getName());
                    intent.putExtra("phonenumber", fastbuys.get(pos).getNumber());
                    intent.putExtra("CityName", fastbuys.get(pos).getCityName());
                    intent.putExtra("Views", fastbuys.get(pos).getViews());
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("kind", fastbuys.get(pos).getType());
                    intent.putExtra("CityId", fastbuys.get(pos).getCityId());
                    intent.putExtra("BreedId", fastbuys.get(pos).getBreedId());
                    intent.putExtra("BreedName", fastbuys.get(pos).getBreedName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DetailsMessageActivity.class);
                    intent.putExtra("head", fastbuys.get(pos).getTitle());
                    intent.putExtra("time", fastbuys.get(pos).getTime());
                    if (!StringUtils.isBlank(fastbuys.get(pos)
                            .getFormatContent())) {
                        intent.putExtra("content", fastbuys.get(pos)
                                .getFormatContent());
                    } else {
                        intent.putExtra("content", fastbuys.get(pos).getContent());
                    }
                    intent.putExtra("name", fastbuys.get(pos).getName());
                    intent.putExtra("phonenumber", fastbuys.get(pos).getNumber());
                    intent.putExtra("CityName", fastbuys.get(pos).getCityName());
                    intent.putExtra("Views", fastbuys.get(pos).getViews());
                    intent.putExtra("kind", fastbuys.get(pos).getType());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * 恢复默认查询条件(全部、全品种、全部城市)
     */
    private void resetData() {
        // Labels go back to their defaults and paging restarts at page 1 with a replacing refresh.
        tv_type.setText("全部");
        tv_breeds.setText("品种");
        tv_citys.setText("城市");
        page = 1;
        isRefresh = true;
        kind = "";
        cityId = "";
        cityName = "";
        breedId = "";
        breedName = "";
        // Keeps the current box text as the keyword, so the search button searches the typed text
        // with all other filters cleared.
        title = et_search.getText().toString();
    }


    /**
     * Event handler for a chosen breed: stores id and name, shows the name, and reloads page 1
     * with the list replaced.
     */
    @Subscriber(tag = "gq_choose_breed_to_update")
    private void listGq(Breed data) {
        breedId = data.getId();
        breedName = data.getName();
        isRefresh = true;
        page = 1;
        tv_breeds.setText(breedName);
        sendRequest();
    }

    @Subscriber(tag = "gqselectedCity")
    private void listGq(List<Object> data) {
        // The city is read from index 1 of the event list; index 0 is not used here, and a list
        // shorter than two or a non-City entry there throws.
        cityId = ((CitysData.City) data.get(1)).getId();
        cityName = ((CitysData.City) data.get(1)).getName();
        isRefresh = true;
        page = 1;
        tv_citys.setText(cityName);
        sendRequest();
    }

    /**
     * Sends the current filter fields as they stand, so callers must set page and isRefresh first.
     */
    private void sendRequest() {
        gqAOImpl.listGq(channelId, type, kind, condition, cityId, cityName,
                breedId, breedName, title, "" + page, "" + size);
    }

    /**
     * 显示popwindow 类型(供应、求购、全部) layout_popupwindow_supply.xml
     */
    private void showPopwindow() {
        // The popup and its option listeners are built once and reused on later shows.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.layout_popupwindow_supply, null);
            view_cancel = popView.findViewById(R.id.view_cancel);
            tv_all = (TextView) popView.findViewById(R.id.tv_all);
            tv_gy = (TextView) popView.findViewById(R.id.tv_gy);
            tv_qg = (TextView) popView.findViewById(R.id.tv_qg);
            tv_qg.setOnClickListener(this);
            tv_all.setOnClickListener(this);
            tv_gy.setOnClickListener(this);
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow
                    .setAnimationStyle(R.style.popwin_anim_style);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow needs one for outside touches and back
        // presses to dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dropped under view_line with no offset, filling the rest of the screen.
        popupWindow.showAsDropDown(view_line, 0, 0);
        // The mask view around the options dismisses the popup when tapped; the listener is set
        // again on each show.
        view_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        lv_gq.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_gq.stopRefresh();
        lv_gq.stopLoadMore();
        isLoadingMore = false;
    }

    @Override
    public void failRollBack() {
        // Undoes the page change of a failed scroll load or refresh, so paging goes on from the
        // rows shown. For example, page 3 fails while currentPage is 2, so page returns to 2.
        if (page != currentPage) {
            page = currentPage;
        }
        isLoadingMore = false;
    }

    @Override
    public void updateView(BaseModel data) {
        // Only listGq replies are handled; replies with any other request id are ignored here.
        if ("listGq".equals(data.getRequestid())) {
            listQgdata = (ListGqModel) data;

            final List<ListGqModel.Advertisement> gqPicNews = listQgdata.getGqPicNews();
            // Only the first advertisement is shown; an empty list hides the banner.
            if (gqPicNews.size() > 0) {
                advertisement.setVisibility(View.VISIBLE);
                String path = gqPicNews.get(0).getPic();
                if (StringUtils.isBlank(path)) {
                    // A blank path is swapped for non-blank text so Picasso, which rejects an
                    // empty path, falls back to the error drawable instead.
                    path = "path is null";
                }
                Picasso.with(mContext)
                        .load(path)
                        .placeholder(R.drawable.info_banner_default)
                        .error(R.drawable.info_banner_default)
                        .into(advertisement);

                advertisement.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Taps do nothing when the ad has no link; a needLogin value containing
                        // "1" sends a logged-out user to login first.
                        if (!StringUtils.isBlank(gqPicNews.get(0).getLink())) {
                            if (gqPicNews.get(0).getNeedLogin().contains("1") && !Tools.checklogin(getActivity())) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, BannerActivity.class);
                                intent.putExtra("needLogin", gqPicNews.get(0).getNeedLogin());
                                intent.putExtra("url", gqPicNews.get(0).getLink());
                                intent.putExtra("page", "SupplyFragment");
                                intent.putExtra("title", gqPicNews.get(0).getTitle());
                                intent.putExtra("id", gqPicNews.get(0).getId());
                                startActivity(intent);
                            }

                        }
                    }
                });

            } else {
                advertisement.setVisibility(View.GONE);
            }

            // The server's page becomes both page and currentPage, giving failRollBack a confirmed
            // page to return to.
            pageNum = Integer.parseInt(listQgdata.getPagenum());
            page = Integer.parseInt(listQgdata.getPage());
            currentPage = page;
            // Toggles the no-data tip from the reply's total count.
            isHavingData(listQgdata.getCount());

            // On refresh the list is rebuilt and the adapter reattached, which scrolls back to the
            // top; on paging the new rows are appended.
            if (isRefresh) {
                fastbuys.clear();
                fastbuys.addAll(listQgdata.getFastbuys());
                gqAdapter.updateList(fastbuys);
                lv_gq.setAdapter(gqAdapter);
            } else {
                fastbuys.addAll(listQgdata.getFastbuys());
                gqAdapter.updateList(fastbuys);
            }
            onLoad();
        }
    }

    /**
     * 检测 是否有查询过来的数据
     */

    private void isHavingData(String count) {
        // A count that is not a number leaves the tip's visibility as it was and only logs the
        // error.
        try {
            final int c = Integer.parseInt(count);
            if (c > 0) {
                tv_no_data_tip.setVisibility(View.GONE);
            } else {
                tv_no_data_tip.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "数据总量解析失败" + e.getMessage());
        }

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        gqAOImpl.listGq(channelId, type, kind, condition, cityId, cityName, breedId, breedName, title, "" + page, "" + size);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging starts only when scrolling stops with the last row visible. Example: page 1 of 3
        // sets page to 2, marks loading, switches to append mode and requests page 2; a failure
        // returns page to 1.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            // At or past the last page the indicators are stopped; the toast appears only after
            // some paging, since isRefresh is still true when the first page is the only one.
            if (page >= pageNum) { // 最后一页
                onLoad();
                if (!isRefresh) {
                    Tools.showToast(mContext, "已经是最后一页");
                }
            } else if (!isLoadingMore) {
                page++;
                isLoadingMore = true;
                isRefresh = false;
                gqAOImpl.listGq(channelId, type, kind, condition, cityId,
                        cityName, breedId, breedName, title, "" + page, "" + size);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public boolean checkVip() {
        // The stored VIP flag counts only when it is exactly the string "true"; a missing value
        // defaults to "false".
        isVip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
        return isVip.equals("true");
    }

    public boolean checklogin() {
        // Login counts only when the stored flag is exactly "true".
        isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
        if ("true".equals(isLogin)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens target according to needlogin: 0 opens it directly, 1 needs a login, 2 needs a login
     * and VIP status, and any other value only shows a toast. A logged-out user goes to login
     * instead.
     */
    private void checkPower(int needlogin, final Class<?> target) {
        Intent intent = null;
        if (needlogin == 0) {
            intent = new Intent(mContext, target);
        } else if (needlogin == 1) {
            if (checklogin()) {
                intent = new Intent(mContext, target);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else if (needlogin == 2) {
            if (checklogin()) {
                if (checkVip()) {
                    intent = new Intent(mContext, target);
                } else {
                    // A logged-in non-VIP user gets a dialog whose positive button opens online
                    // payment; intent stays null, so nothing else starts.
                    Tools.commonDialogTwoBtn(
                            mContext,
                            "",
                            Tools.vipTips(mContext),
                            "在线开通",
                            getResources().getString(R.string.dialog_iknow),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            Intent intent1 = new Intent(
                                                    mContext,
                                                    OnlinpayActivity.class);
                                            startActivity(intent1);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                }

            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else {
            Tools.showToast(mContext, "未知权限，请重新登录");
        }
        // After starting a screen, the host activity is finished unless the target is
        // SupplyActivity.
        if (intent != null) {
            startActivity(intent);
            if (target != SupplyActivity.class) {
                getActivity().finish();
            }
        }
    }

}
