/*
 * Screen for managing the user's subscribed breeds: a draggable grid of subscribed items, a grid
 * of hot items, and a three-column cascading picker built from a market breed tree. onCreate loads
 * the tree from JSON cached in preferences when the stored version codes match, or requests it
 * otherwise, and always requests the subscribed and hot lists. Every server response comes back
 * through updateView and is routed by its request id. Adding one breed and saving the whole
 * ordered list both use subscriptBreed, told apart by flag "0" or "1". Edit mode (isDelete) turns
 * grid taps into removals, and isMove blocks clicks while a removal runs.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISubBreedsAO;
import com.milalin.android.steelphone.ao.impl.SubBreedsAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.BreedItemModel;
import com.milalin.android.steelphone.entity.GetBreedsModel;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseBreedAdapter;
import com.milalin.android.steelphone.view.adapter.HotGridAdapter;
import com.milalin.android.steelphone.view.adapter.UserDragAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.interview.IDragGridViewInterface;
import com.milalin.android.steelphone.view.ui.HotBreedGrid;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;
import com.milalin.android.steelphone.view.ui.UserBreedDragGrid;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Acts as its own click, item-click, drag-grid and view callback; the AO built in onCreate gets
 * this activity as both context and IBaseViewInterface, so its results arrive through updateView,
 * showDialog and dismissDialog.
 */
public class SubBreedActivity extends BaseActivity implements View.OnClickListener, IDragGridViewInterface, AdapterView.OnItemClickListener, IBaseViewInterface {

    private static final String TAG = SubBreedActivity.class.getSimpleName();
    private Context mContext = null;
    private ProgressDialog mProgressDialog = null;
    private ImageView iv_back = null;
    private ImageView iv_function = null;
    private TextView tv_btn = null;
    private TextView tv_title = null;

    private HotBreedGrid hotGrid = null;
    private UserBreedDragGrid userDragGrid = null;
    private HotGridAdapter hotAdapter = null;
    private UserDragAdapter userAdapter = null;

    private ArrayList<BreedItemModel> userItemModels = new ArrayList<>();
    private ArrayList<BreedItemModel> hotItemModels = new ArrayList<>();

    private ISubBreedsAO subBreedsAOImpl = null;
    private GetBreedsModel getBreedsModel = null;
    private GetMarketBreedModel getMarketBreedModel = null;
    /**
     * Subscribed breeds, starting as an empty list shared with the first UserDragAdapter; each
     * getBreeds response swaps in a new list object, so userAdapter is rebuilt at the same moment
     * to keep the grid and this list in step.
     */
    private List<GetBreedsModel.SubBreeds> list_subBreeds = new ArrayList<>();
    private List<GetBreedsModel.SubBreeds> list_hotBreeds = new ArrayList<>();
    /**
     * Comma-joined ids last built by saveUserList.
     */
    private String ids = "";
    /**
     * Set just before each subscriptBreed request ("0" add one id, "1" save the full list) and
     * read when the response arrives, so it always reflects the most recent request sent.
     */
    private String flag = "0";
    private View llt_chooseView = null;
    private View sv_subbreed = null;
    /**
     * Version code of the cached market tree, read in checkBreedVersion.
     */
    private String breedVersionCode = "";
    /**
     * Current version code, read in checkBreedVersion and written as the cache's version after a
     * fresh tree is saved in updateView.
     */
    private String curBreedVersionCode = "";
    /**
     * Top level of the market breed tree; its names fill column one of the picker.
     */
    private List<GetMarketBreedModel.Breeds> list_breeds = new ArrayList<>();
    private List<GetMarketBreedModel.Breeds.Son> list_son = new ArrayList<>();
    private List<GetMarketBreedModel.Breeds.Son.Sons> list_sons = new ArrayList<>();
    private NonScrollListView lv_one = null;
    private NonScrollListView lv_two = null;
    private NonScrollListView lv_three = null;
    /**
     * Names shown in picker columns one, two and three; columns two and three are refilled from
     * list_breeds as the user taps the column before.
     */
    private List<String> list_name1 = new ArrayList<>();
    private List<String> list_name2 = new ArrayList<>();
    private List<String> list_name3 = new ArrayList<>();
    private ChooseBreedAdapter chooseOneAdapter = null;
    private ChooseBreedAdapter chooseTwoAdapter = null;
    private ChooseBreedAdapter chooseThreeAdapter = null;
    /**
     * Index chosen in column one; later taps in columns two and three use it to walk back into
     * list_breeds.
     */
    private int onePosition = 0;
    /**
     * Index chosen in column two; used together with onePosition to find the leaf tapped in column
     * three.
     */
    private int twoPosition = 0;
    private String breedData = "";

    Gson gson = new Gson();

    /**
     * Set whenever a subscription request is sent, whether or not it later succeeds; onDestroy
     * reads it to decide whether to post the reload event.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subbreed);
        mContext = this;
        initView();
        subBreedsAOImpl = new SubBreedsAOImpl(this, this);
        // The cache is used only when both version codes are stored and equal and the cached JSON
        // is non-empty; every other case fetches the tree, whose response is later cached in
        // updateView.
        if (!checkBreedVersion()) {
            subBreedsAOImpl.getMarketBreed();
        } else {
            breedData = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.breed", "");
            if (!TextUtils.isEmpty(breedData)) {
                getMarketBreedModel = gson.fromJson(breedData, GetMarketBreedModel.class);
                list_breeds = getMarketBreedModel.getBreeds();
                loadListData();
            } else {
                subBreedsAOImpl.getMarketBreed();
            }
        }
        // The subscribed and hot lists are fetched on every open; only the market tree is cached.
        subBreedsAOImpl.getBreeds();
    }

    @Override
    protected void onDestroy() {
        // Posts an empty-string event under the reload tag so other subscribers can refresh after
        // the subscriptions changed here.
        if (isModify) {
            EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
        }
        // Pending AO requests are cancelled before the activity finishes tearing down.
        if (subBreedsAOImpl != null) {
            subBreedsAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * Sets up the normal, non-edit state: picker shown, phone icon shown, confirm button and
     * overlay hidden. Every adapter is first built over an empty list and is replaced once data
     * arrives.
     */
    private void initView() {
        // The progress dialog is created hidden; the AO shows and hides it through showDialog and
        // dismissDialog.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();

        sv_subbreed = findViewById(R.id.view_subbreed);
        sv_subbreed.setOnClickListener(this);
        sv_subbreed.setVisibility(View.GONE);

        llt_chooseView = findViewById(R.id.llt_choose);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        iv_function.setVisibility(View.VISIBLE);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        tv_btn.setVisibility(View.GONE);
        tv_btn.setText("确定");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("定制品种");
        userDragGrid = (UserBreedDragGrid) findViewById(R.id.userGridView);
        userAdapter = new UserDragAdapter(mContext, list_subBreeds);
        userDragGrid.setAdapter(userAdapter);
        userDragGrid.setOnLongClickListener(this);
        userDragGrid.setOnItemClickListener(this);
        hotGrid = (HotBreedGrid) findViewById(R.id.hotGridView);
        hotAdapter = new HotGridAdapter(mContext, list_hotBreeds);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(this);
        lv_one = (NonScrollListView) findViewById(R.id.lv_one);
        // Both grids and all three picker columns share one onItemClick, which dispatches on the
        // parent's id.
        lv_one.setOnItemClickListener(this);
        lv_two = (NonScrollListView) findViewById(R.id.lv_two);
        lv_two.setOnItemClickListener(this);
        lv_three = (NonScrollListView) findViewById(R.id.lv_three);
        lv_three.setOnItemClickListener(this);
        chooseOneAdapter = new ChooseBreedAdapter(mContext, list_name1);
        lv_one.setAdapter(chooseOneAdapter);
        chooseTwoAdapter = new ChooseBreedAdapter(mContext, list_name2);
        lv_two.setAdapter(chooseTwoAdapter);
        chooseThreeAdapter = new ChooseBreedAdapter(mContext, list_name3);
        lv_three.setAdapter(chooseThreeAdapter);
    }

    /**
     * Returns true only when both codes are non-empty and equal, e.g. "5" and "5"; "5" and "6", or
     * either one empty, gives false. It also stores both codes in fields, and updateView later
     * uses curBreedVersionCode to stamp the cache.
     */
    private boolean checkBreedVersion() {
        breedVersionCode = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.breedVersionCode");
        curBreedVersionCode = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.curBreedVersionCode");
        if (StringUtils.isEmpty(breedVersionCode) || StringUtils.isEmpty(curBreedVersionCode)) {
            return false;
        } else {
            if (breedVersionCode.equals(curBreedVersionCode)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Rebuilds only column one from list_breeds with a fresh adapter; columns two and three stay
     * as they are until the user taps the column before.
     */
    private void loadListData() {
        list_name1.clear();
        for (int i = 0; i < list_breeds.size(); i++) {
            list_name1.add(list_breeds.get(i).getName().toString());
        }
        chooseOneAdapter = new ChooseBreedAdapter(mContext, list_name1);
        lv_one.setAdapter(chooseOneAdapter);
    }

    @Override
    public void onClick(View v) {
        // In edit mode, tapping the grid background or the overlay saves the current list, as the
        // confirm button does.
        switch (v.getId()) {
            case R.id.iv_back:
                // In edit mode the back icon does nothing; the hardware back key is handled in
                // onKeyDown instead.
                if (!isDelete) {
                    finish();
                }
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_btn:
                saveUserList();
                break;
            case R.id.userGridView:
                if (isDelete) {
                    saveUserList();
                }
                break;
            case R.id.view_subbreed:
                if (isDelete) {
                    saveUserList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the full subscribed list in its current display order with flag "1"; on success
     * updateView leaves edit mode.
     */
    private void saveUserList() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list_subBreeds.size(); i++) {
            sb.append(list_subBreeds.get(i).getId()).append(",");
        }
        flag = "1";
        try {
            // Drops the trailing comma: ids "A", "B", "C" give "A,B,C,", cut to "A,B,C". With an
            // empty list the end index is -1, so substring throws, the catch swallows it, and no
            // request is sent and isModify stays unchanged.
            ids = sb.toString().substring(0, sb.length() - 1);
            isModify = true;
            subBreedsAOImpl.subscriptBreed(ids, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChooseLayoutVisible(boolean isVisible) {
        if (isVisible) {
            llt_chooseView.setVisibility(View.VISIBLE);
            iv_function.setVisibility(View.VISIBLE);
            tv_btn.setVisibility(View.GONE);
            sv_subbreed.setVisibility(View.GONE);
        } else {
            llt_chooseView.setVisibility(View.GONE);
            iv_function.setVisibility(View.GONE);
            tv_btn.setVisibility(View.VISIBLE);
            sv_subbreed.setVisibility(View.VISIBLE);
        }
        isDelete = !isVisible;
    }

    /** 是否可移动的标记 */
    private boolean isMove = false;
    /** 是否处于移除界面的标记 */
    private boolean isDelete = false;

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // Clicks are ignored while a removal runs. isMove is set when the removal is scheduled
        // and cleared in onAnimationEnd.
        if (isMove) {
            return;
        }
        switch (parent.getId()) {
            case R.id.userGridView:
                if (isDelete) {
                    // Removal is allowed only while more than four items remain, so this path
                    // never drops the list below four: with 5 items one can be removed, with 4 a
                    // toast is shown.
                    if (list_subBreeds.size() > 4) {
                        // Takes a bitmap snapshot of the tapped cell, which MoveAnim places in an
                        // overlay.
                        final ImageView moveImageView = getView(view);
                        moveImageView.setVisibility(View.GONE);
                        if (moveImageView != null) {
                            TextView newTextView = (TextView) view.findViewById(R.id.tv_breed);
                            newTextView.setVisibility(View.GONE);
                            final int[] startLocation = new int[2];
                            // The start point is the cell text's position in window coordinates.
                            newTextView.getLocationInWindow(startLocation);
                            final GetBreedsModel.SubBreeds channel = ((UserDragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                            isMove = true;
                            // After 50 ms the overlay animation starts and the position is marked
                            // in the adapter with setRemove; the item itself is deleted later by
                            // userAdapter.remove() in onAnimationEnd.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The end point stays {0, 0}.
                                        int[] endLocation = new int[2];
                                        MoveAnim(moveImageView, startLocation, endLocation, channel, userDragGrid);
                                        userAdapter.setRemove(position);
                                    } catch (Exception localException) {
                                        // Clears the flag if the animation could not be started,
                                        // so later clicks are not blocked for good.
                                        isMove = false;
                                    }
                                }
                            }, 50L);
                        }
                    } else {
                        Tools.showToast(mContext, "抱歉，至少需要保留四个品种！");
                    }
                } else {
                    // Certain fixed ids open their own activities through checkPower with type 2,
                    // which requires both login and VIP. Every other id goes to PriceActivity with
                    // empty city and table extras.
                    if (list_subBreeds.get(position).getId().equals("010101")) {
                        checkPower(2, BuildSteelActivity.class);
                    } else if (list_subBreeds.get(position).getId().equals("0311")) {
                        checkPower(2, IronOreActivity.class);
                    } else if (list_subBreeds.get(position).getId().equals("010216")) {
                        checkPower(2, StainlessSteelActivity.class);
                    } else if (list_subBreeds.get(position).getId().equals("01010301")) {
                        checkPower(2, HotRollActivity.class);
                    } else if (list_subBreeds.get(position).getId().equals("0303")) {
                        checkPower(2, FerroalloysActivity.class);
                    } else if (list_subBreeds.get(position).getId().equals("0306")) {
                        checkPower(2, ScrapActivity.class);
                    } else {
                        // The same login and VIP gate as checkPower type 2, written out here
                        // because this intent carries extras.
                        if (checklogin()) {
                            if (checkVip()) {
                                Intent intent = new Intent(mContext, PriceActivity.class);
                                intent.putExtra("breedId", list_subBreeds.get(position).getId());
                                intent.putExtra("breedName", list_subBreeds.get(position).getName());
                                intent.putExtra("cityId", "");
                                intent.putExtra("cityName", "");
                                intent.putExtra("tableId", "");
                                intent.putExtra("tableName", "");
                                startActivity(intent);
                            } else {
                                // The positive button opens OnlinpayActivity; the negative button
                                // only dismisses the dialog.
                                Tools.commonDialogTwoBtn(
                                        mContext,
                                        "",
                                        Tools.vipTips(mContext),
                                        "在线开通",
                                        getResources().getString(R.string.dialog_iknow),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        dialog.dismiss();
                                                        break;
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                                        startActivity(intent);
                                                        break;
                                                }
                                            }
                                        });
                            }
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                }
                break;
            case R.id.hotGridView:
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    GetBreedsModel.SubBreeds channel = ((HotGridAdapter) parent.getAdapter()).getItem(position);
                    // Adds the hot breed only if it is not already subscribed and no more than 11
                    // are present, which caps the list at 12: with 11 the request goes out and
                    // yields 12, with 12 a toast is shown. On success, flag "0" makes updateView
                    // refetch the lists.
                    if (!isContains(channel.getId())) {
                        if (list_subBreeds.size() > 11) {
                            Tools.showToast(mContext, "最多只能定制12个品种");
                        } else {
                            flag = "0";
                            isModify = true;
                            subBreedsAOImpl.subscriptBreed(channel.getId(), flag);
                        }
                    } else {
                        Tools.showToast(mContext, "抱歉，不能重复定制品种！");
                    }
                }
                break;
            case R.id.lv_one:
                // Picking in column one refills column two from that breed's children and clears
                // column three. Both get new adapters, so any highlight in those columns resets.
                chooseOneAdapter.setSelectPos(position);
                onePosition = position;
                list_name2.clear();
                list_name3.clear();
                for (int i = 0; i < list_breeds.get(position).getSon().size(); i++) {
                    list_name2.add(list_breeds.get(position).getSon().get(i).getName());
                }
                chooseTwoAdapter = new ChooseBreedAdapter(mContext, list_name2);
                lv_two.setAdapter(chooseTwoAdapter);
                chooseThreeAdapter = new ChooseBreedAdapter(mContext, list_name3);
                lv_three.setAdapter(chooseThreeAdapter);
                break;
            case R.id.lv_two:
                // Column two is read under the breed stored in onePosition, and column three is
                // refilled from the chosen child's children.
                chooseTwoAdapter.setSelectPos(position);
                twoPosition = position;
                list_name3.clear();
                for (int i = 0; i < list_breeds.get(onePosition).getSon().get(position).getSon().size(); i++) {
                    list_name3.add(list_breeds.get(onePosition).getSon().get(position).getSon().get(i).getName());

                }
                chooseThreeAdapter = new ChooseBreedAdapter(mContext, list_name3);
                lv_three.setAdapter(chooseThreeAdapter);

                break;
            case R.id.lv_three:
                // Finds the leaf using the stored onePosition and twoPosition. Column three only
                // has entries after a column-two tap, which sets twoPosition.
                GetMarketBreedModel.Breeds.Son.Sons data = list_breeds.get(onePosition).getSon().get(twoPosition).getSon().get(position);
                // Same duplicate check and 12-item cap as the hot grid.
                if (!isContains(data.getId())) {
                    if (list_subBreeds.size() > 11) {
                        Tools.showToast(mContext, "最多只能定制12个品种");
                    } else {
                        flag = "0";
                        isModify = true;
                        subBreedsAOImpl.subscriptBreed(data.getId(), flag);
                    }
                } else {
                    Tools.showToast(mContext, "抱歉，不能重复定制品种！");
                }
                break;
        }
    }

    /**
     * Linear scan comparing by id with equals, so every subscribed item is expected to carry a
     * non-null id.
     */
    public boolean isContains(String id) {
        for (int i = 0; i < list_subBreeds.size(); i++) {
            if (list_subBreeds.get(i).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places the snapshot in a full-window LinearLayout added to the decor view, at the snapshot's
     * window position, then runs a translate from startLocation to endLocation. With a duration of
     * 0 there is no visible travel, and the listener's end callback does the real work of removing
     * the overlay and finishing the adapter change.
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final GetBreedsModel.SubBreeds moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        moveAnimation.setDuration(0L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The copied view is removed, and then the overlay LinearLayout is detached from
                // the decor view.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
                // For the subscribed grid this deletes the item marked earlier by setRemove. The
                // other branch only makes the adapter's items visible again and redraws.
                if (clickGridView instanceof UserBreedDragGrid) {
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();

                }
                // Clearing the flag here is what lets onItemClick accept taps again.
                isMove = false;
            }
        });
    }

    /** 创建移动的VIEW所在的ViewGroup布局容器 */
    private ViewGroup getMoveViewGroup() {
        // Each call adds a new full-size LinearLayout to the decor view; the caller has to remove
        // it again, which onAnimationEnd does.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /** 将移动的ITEM放入容器并设置到初始坐标 */
    private View getMoveView(ViewGroup moveViewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        // Because the container fills the decor view, margins equal to the window coordinates put
        // the view back where it was: initLocation {120, 300} gives leftMargin 120 and topMargin
        // 300.
        moveViewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /** 用VIEW的绘制缓存生成一个ImageView副本 */
    private ImageView getView(View view) {
        // The old cache is destroyed first so the snapshot shows the cell as it looks now, and the
        // bitmap is created before the cache is disabled again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    @Override
    public void updateView(BaseModel data) {
        if (data.getRequestid().equals("getBreeds")) {
            getBreedsModel = (GetBreedsModel) data;
            list_subBreeds = getBreedsModel.getSubBreeds();
            list_hotBreeds = getBreedsModel.getHotBreeds();
            // New adapters are needed because the lists were replaced; the old adapters still hold
            // the old list objects.
            userAdapter = new UserDragAdapter(mContext, list_subBreeds);
            userDragGrid.setAdapter(userAdapter);
            hotAdapter = new HotGridAdapter(mContext, list_hotBreeds);
            hotGrid.setAdapter(hotAdapter);
        } else if (data.getRequestid().equals("subscriptBreed")) {
            // After a full save (flag "1") the screen leaves edit mode and hides the remove
            // crosses. After a single add (flag "0") the lists are fetched again so the new item
            // appears.
            if (flag.contains("1")) {
                setChooseLayoutVisible(true);
                userAdapter.setVisibleCross(false);
            } else {
                subBreedsAOImpl.getBreeds();
            }

            Tools.showToast(mContext, "定制成功");
        } else {
            getMarketBreedModel = (GetMarketBreedModel) data;
            String breedStr = gson.toJson(getMarketBreedModel);
            // Stores the tree as JSON and stamps it with curBreedVersionCode, so the next open
            // takes the cache path in onCreate while the stored codes still match. If
            // curBreedVersionCode was empty, an empty stamp keeps checkBreedVersion false and the
            // tree is fetched again next time.
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.breed", breedStr);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.breedVersionCode", curBreedVersionCode);
            list_breeds = getMarketBreedModel.getBreeds();
            loadListData();

        }

    }

    @Override
    public void showDialog() {
        // Called by the AO around its requests.
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In edit mode the back key asks for confirmation. The positive button finishes and drops
        // the unsaved order, the negative button stays, and returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDelete) {
            Tools.commonDialogTwoBtn(mContext, getResources().getString(R.string.dialog_tips), "现在返回将丢失您本次调整的数据", getResources()
                    .getString(R.string.dialog_iknow), getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            finish();
                            break;

                    }

                }
            });
            // 由对话框决定是否退出
            return true;
        }

        // Outside edit mode the back key behaves as usual.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 验证登陆
     */
    public boolean checklogin() {
        // Login state is stored as the string "true"; any other value, including the "false"
        // default, counts as logged out.
        String isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
        if ("true".equals(isLogin)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证VIP
     */
    public boolean checkVip() {
        // The VIP flag uses the same string convention as the login flag.
        String isvip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
        if (isvip.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * checkType 0 opens the target directly, 1 needs login, and 2 needs login plus VIP, otherwise
     * showing the VIP dialog. Any other type shows a toast. Example: logged in but not VIP with
     * type 2 shows the dialog and leaves intent null, so nothing starts.
     */
    private void checkPower(int checkType, Class<?> targetClass) {
        Intent intent = null;
        if (checkType == 0) {
            intent = new Intent(mContext, targetClass);
        } else if (checkType == 1) {
            if (checklogin()) {
                intent = new Intent(mContext, targetClass);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else if (checkType == 2) {
            if (checklogin()) {
                if (checkVip()) {
                    intent = new Intent(mContext, targetClass);
                } else {
                    Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext), "在线开通", getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                    startActivity(intent);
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
        // intent stays null when the VIP dialog is shown or the type is unknown; in those cases no
        // activity is launched here.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
