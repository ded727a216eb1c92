/*
 * Hosts the app's bottom-tab home screen, a ViewPager of fragments linked to a TabLayout whose
 * custom tab views switch between unselected and selected icons. initView builds four default tabs
 * and asks the presenter for version and module data. loadListData then uses the reply to show a
 * once-a-day banner dialog, prompt for an update, and rebuild the tabs with remote icons and an
 * optional calendar page. The lists fragments, norIconList and chooseIconList must stay
 * index-aligned with each other and with the tab positions, because every icon lookup uses
 * tab.getPosition(). The activity also turns EventBus events into toasts, exits on a double back
 * press, and forwards lifecycle calls to a performance monitoring agent.
 */
package com.milalin.android.steelphone.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.analytics.AppCacheTable;
import com.milalin.android.steelphone.bean.BottomIcoEntity;
import com.milalin.android.steelphone.bean.EBE.EBBreedHomeEntity;
import com.milalin.android.steelphone.bean.EBE.EBDfMessageEntity;
import com.milalin.android.steelphone.bean.EBE.EBMeetingEntity;
import com.milalin.android.steelphone.bean.EBE.EBPushCommentEntity;
import com.milalin.android.steelphone.bean.GetVersionBottomIcoAdvEntity;
import com.milalin.android.steelphone.presenter.HomePagePresenter;
import com.milalin.android.steelphone.presenter.impl.HomePagePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.MainPagerAdapter;
import com.milalin.android.steelphone.ui.fragment.bottomtab.BreedFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.CalendarFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.MainFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.MeetingFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.ReportTalkFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.AdvBannerDialog;
import com.milalin.android.steelphone.ui.fragment.dialog.TwoButtonDialogFragment;
import com.milalin.android.steelphone.ui.view.snow.SnowView;
import com.milalin.android.steelphone.ui.viewinterface.IAppStatisticsView;
import com.milalin.android.steelphone.ui.viewinterface.IHomePageView;
import com.milalin.android.steelphone.utils.ExitAppUtils;
import com.milalin.android.steelphone.utils.ResponseUtils;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.UpdateManager;
import com.milalin.android.steelphone.view.activity.NotifyActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class MainActivity extends BaseActivity implements IAppStatisticsView, IHomePageView, TraceFieldInterface {

    @BindView(R.id.ln_root)
    RelativeLayout lnRoot;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.snowview)
    SnowView snowView;

    /**
     * Index of the first tab; requestData only issues a request for this index, so the module data
     * is fetched through it.
     */
    private static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Unselected icons, one per default tab, in the same order as the fragments added in initTabs.
     */
    private static final Integer[] norIconArray = {
            R.drawable.index_nor,
            R.drawable.report_nor,
            R.drawable.breed_nor,
            R.drawable.meeting_nor,
    };

    /**
     * Selected icons, index-matched to norIconArray.
     */
    private static final Integer[] chooseIconArray = {
            R.drawable.index_choose,
            R.drawable.report_choose,
            R.drawable.breed_choose,
            R.drawable.meeting_choose,
    };


    private MainPagerAdapter pagerAdapter;
    /**
     * Time in ms of the last back press that showed the exit hint. The value -1 means none yet, so
     * the first press is always more than 2000 ms after it.
     */
    private long lastBackPressTime = -1;
    /**
     * Pages in tab order. setupModuleTabs may insert a calendar page at index 2, which grows the
     * list from four entries to five.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Mutable copies of the icon arrays, so an entry can be inserted at index 2 together with the
     * calendar fragment.
     */
    private ArrayList<Integer> norIconList = new ArrayList<>();
    private ArrayList<Integer> chooseIconList = new ArrayList<>();
    private HomePagePresenter presenter;
    private String sourceCode = "";
    /**
     * Latest non-null reply from loadListData. The dialog, update and tab-rebuild helpers read it
     * and assume it is set.
     */
    private GetVersionBottomIcoAdvEntity versionEntity;
    /**
     * Listener for the default tabs. It is kept so setupModuleTabs can remove it before installing
     * moduleTabListener.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private TabLayout.OnTabSelectedListener moduleTabListener;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return super.isApplyStatusBarTranslucency();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false leaves EventBus registration to onStart and onDestroy.
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }


    @Override
    protected View getRootView() {
        return lnRoot;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initView() {
        sourceCode = ResponseUtils.getInstance().getSourceCode(context);
        // Created once, so a repeated initView keeps the same presenter.
        if (presenter == null) {
            presenter = new HomePagePresenterImpl(this);
        }

        // Clears the stored module URL; setupModuleTabs writes it again when at least four modules
        // arrive.
        SpUtils.putString(context, "com.milalin.android.steelphone.mainiconjson", "");
        initTabs();

        // The snow effect is a one-shot flag. It is shown once and the flag is reset to "false",
        // so later launches hide it.
        if ("true".equals(SpUtils.getString(context, "com.milalin.android.steelphone.activitysnow", ""))) {
            snowView.setVisibility(View.VISIBLE);
            SpUtils.putString(context, "com.milalin.android.steelphone.activitysnow", "false");
        } else {
            snowView.setVisibility(View.GONE);
        }

        // Asks for storage, camera, phone state and Wi-Fi state together under request code 100.
        // Only a refusal has a visible effect, a toast.
        AndPermission.with(context)
                .requestCode(100)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> permissions) {

                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> permissions) {
                        showToast("您拒绝了APP需要的权限");
                    }
                })
                .start();

        // A pending push-comment flag opens NotifyActivity only for a logged-in user and is
        // cleared only then. A logged-out user therefore sees the login toast again on the next
        // launch.
        if ("true".equals(SpUtils.getString(context, "com.milalin.android.steelphone.pushcomment", "false"))) {
            if (!StringUtils.isEmpty(getCurrentUserId())) {
                SpUtils.putString(context, "com.milalin.android.steelphone.pushcomment", "false");
                openActivity(NotifyActivity.class);
            } else {
                showToast("您还没有登录，请先登录账号再查看评论详情");
            }
        }

        // Starts the monitoring agent with the current user id, and attaches the user id and
        // machine code to crash reports below.
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
                .withLocationServiceEnabled(true)
                .setX5Enable(true)
                .enableLogging(true)
                .setUserIdentifier(getCurrentUserId())
                .start(this.getApplicationContext());
        NBSAppAgent.setLogging(100);
        NBSAppAgent.setUserCrashMessage("userId", getCurrentUserId());
        NBSAppAgent.setUserCrashMessage("machineCode", getMachineCode());
    }

    /**
     * Builds the default four-tab layout. It is called once from initView; a second call would
     * duplicate the entries in fragments and in both icon lists.
     */
    private void initTabs() {
        fragments.add(new MainFragment());
        fragments.add(ReportTalkFragment.newInstance("12", "02", "报告", false));
        fragments.add(new BreedFragment());
        fragments.add(MeetingFragment.newInstance());

        chooseIconList.addAll(Arrays.asList(chooseIconArray));
        norIconList.addAll(Arrays.asList(norIconArray));

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps all four pages alive, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager creates one tab per adapter page, so getTabCount below equals
        // fragments.size().
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // A currentIndex of 0 with a null module list gives local icons: the selected
                // drawable for tab 0 and unselected ones for the rest.
                tab.setCustomView(createTabView(i, 0, null));
            }
        }

        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ImageView imageView = (ImageView) tab.getCustomView()
                        .findViewById(R.id.imageView);
                // The icon lists are indexed by tab position, which is why they must stay aligned
                // with fragments.
                imageView.setImageResource(chooseIconList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView imageView = (ImageView) tab.getCustomView()
                        .findViewById(R.id.imageView);
                imageView.setImageResource(norIconList.get(tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Triggers the presenter load whose reply arrives in loadListData.
        requestData(DEFAULT_TAB_INDEX);
    }

    /**
     * 收到推送评论事件时提示先登录
     */
    @Subscribe
    public void onPushCommentEvent(EBPushCommentEntity pushCommentEntity) {
        // Shows the toast for every such event; the login state is not checked here.
        showToast("您还没有登录，请先登录账号再查看评论详情");
    }

    /**
     * 显示事件中携带的消息
     */
    @Subscribe
    public void onDfMessageEvent(EBDfMessageEntity dfMessageEntity) {
        // Events with an empty message are ignored, so no blank toast appears.
        if (!StringUtils.isEmpty(dfMessageEntity.getMsg()))
            showToast(dfMessageEntity.getMsg());
    }

    @Override
    public void requestData(int tabIndex) {
        // Only DEFAULT_TAB_INDEX triggers a load; any other index does nothing.
        switch (tabIndex) {
            case DEFAULT_TAB_INDEX:
                presenter.loadBottomIcoAdv("1", "", sourceCode);
                break;
        }
    }

    @Override
    public void loadBottomIco(BottomIcoEntity bottomIcoEntity) {
    }

    @Override
    public void uploadSuccess() {
        // Once the upload succeeds, every row of the local analytics cache table is deleted.
        Delete.table(AppCacheTable.class, new SQLOperator[0]);
    }


    /**
     * 模块初始化回调
     */
    @Override
    public void loadListData(GetVersionBottomIcoAdvEntity versionEntity) {
        // A null reply is ignored, which leaves the default tabs and shows no dialogs.
        if (versionEntity != null) {
            this.versionEntity = versionEntity;
            // The banner and the update prompt come before the tab rebuild. All three read the
            // field set just above.
            showAdvDialog();
            checkForceUpdate();
            setupModuleTabs();
        }
    }

    private void showAdvDialog() {
        // The "yy-MM-dd" key limits the banner to at most once per calendar day: a stored value
        // equal to today's string skips the dialog.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
        Date date = new Date();
        String pTime = format.format(date);
        //显示banner
        if ((versionEntity.getAdvs() != null) && (versionEntity.getAdvs().size() != 0)) {
            // Today's string is stored before the dialog is shown, so a second reply on the same
            // day does not show it again.
            if (!SpUtils.getString(context, "com.milalin.android.steelphone.shouyebanner", "").equals(pTime)) {
                SpUtils.putString(context, "com.milalin.android.steelphone.shouyebanner", pTime);
                AdvBannerDialog advBannerDialog = new AdvBannerDialog(context, versionEntity.getAdvs());
                advBannerDialog.show();
            }
        }
    }

    private void checkForceUpdate() {
        // Any difference from the installed version name opens the prompt, not only a newer
        // version.
        if (!versionEntity.getCurVer().equals(ResponseUtils.getInstance().getVersionName(context))) {
            //强制更新
            String forceUpdate = versionEntity.getForceUpdate();
            final String neutralText;
            // A forceUpdate value of exactly "true" turns the second button into an exit action;
            // any other value just postpones the update.
            if (forceUpdate.equals("true")) {
                neutralText = "退出应用";
            } else {
                neutralText = "暂不更新";
            }

            TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.newInstance("更新内容", versionEntity.getUpdateInfo(), "立即更新", neutralText, false);
            dialogFragment.setOnButtonClickListener(new TwoButtonDialogFragment.OnButtonClickListener() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    try {
                        // Posts the download to the queue of a Handler created on this thread. A
                        // failure inside the runnable is caught separately, because the outer try
                        // only covers the posting.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UpdateManager.getInstance().downloadApk(context, versionEntity.getCurVerUrl(), versionEntity.getCurVer(), "forceUpdate");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("下载文件异常，请检查网络");
                                    // For a forced update, a failed download exits the app.
                                    if (forceUpdate.equals("true")) {
                                        ExitAppUtils.getInstance().exit();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("下载文件异常，请检查网络");
                        if (forceUpdate.equals("true")) {
                            ExitAppUtils.getInstance().exit();
                        }
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    dialog.dismiss();
                    // Declining a forced update exits the whole app; otherwise the dialog just
                    // closes.
                    if (forceUpdate.equals("true")) {
                        ExitAppUtils.getInstance().exit();
                    }
                }
            });
            // Not cancelable, so back presses and outside touches cannot skip the choice.
            dialogFragment.setCancelable(false);
            try {
                // Showing can throw, for example after the instance state is saved. In that case
                // the error becomes a toast instead of a crash.
                dialogFragment.show(getSupportFragmentManager(), tag);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("检测更新组件异常，重新尝试如还有问题，请到应用市场更新最新版本");
            }
        }
    }


    /**
     * 主页tab处理
     */
    public void setupModuleTabs() {
        // Rebuilds the tab bar from the module list. Any exception in the body is caught and
        // printed.
        try {
            // With four or more modules, the last module's URL is saved under the key cleared in
            // initView.
            if (versionEntity.getModules() != null && versionEntity.getModules().size() >= 4) {
                BottomIcoEntity.ModuleBean moduleBean = versionEntity.getModules().get(versionEntity.getModules().size() - 1);
                SpUtils.putString(context, "com.milalin.android.steelphone.mainiconjson", moduleBean.getUrl());
            }

            if (versionEntity.getModules() == null || versionEntity.getModules().size() == 0) {
                return;
            }
            // With five modules and a URL in slot 2, a calendar page is inserted at index 2 with
            // matching icons. For example, modules [index, report, calendar, breed, meeting] give
            // five tabs in that order, and breed and meeting move to indexes 3 and 4.
            if (versionEntity.getModules().size() > 4 && !StringUtils.isEmpty(versionEntity.getModules().get(2).getUrl())) {
                fragments.add(2, CalendarFragment.newInstance(versionEntity.getModules().get(2).getUrl(), versionEntity.getModules().get(2).getName()));
                chooseIconList.add(2, R.drawable.calendar_choose);
                norIconList.add(2, R.drawable.calendar_nor);
            } else if (versionEntity.getModules().size() > 4) {
                // No calendar page, so its module is dropped to keep the modules aligned with the tabs.
                versionEntity.getModules().remove(2);
            }

            // The current page is remembered, so the same index can be reselected after the
            // adapter is replaced.
            int selectedIndex = viewPager.getCurrentItem();
            viewPager.removeAllViews();

            tabLayout.removeAllTabs();
            // Removing the default listener keeps it from setting local-only icons on the new
            // tabs.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);

            // A new adapter over the possibly grown fragments list. setupWithViewPager then
            // recreates one tab per page.
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit follows the icon count, 4 or 5, so every page stays alive.
            viewPager.setOffscreenPageLimit(norIconList.size());
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Passes the module list, so each tab can use its module's layout size and
                    // remote icons. The remembered index gets the selected icon.
                    tab.setCustomView(createTabView(i, selectedIndex, versionEntity.getModules()));
                }
            }

            // Sends the last module's URL to EventBus subscribers when there are at least four
            // modules and that URL is non-empty.
            if (versionEntity.getModules().size() >= 4 && !StringUtils.isEmpty(versionEntity.getModules().get(versionEntity.getModules().size() - 1).getUrl())) {
                EventBus.getDefault().post(new EBMeetingEntity(versionEntity.getModules().get(versionEntity.getModules().size() - 1).getUrl()));
            }

            moduleTabListener = new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ImageView imageView = (ImageView) tab.getCustomView()
                            .findViewById(R.id.imageView);
                    // The local drawable for this position is Picasso's placeholder and error
                    // image.
                    int icoAssetChoose = chooseIconList.get(tab.getPosition());
                    // Looks up the module at the same position as the tab, if there is one. A remote
                    // icon is preferred, with the local drawable as placeholder and fallback.
                    String chooseIco = tab.getPosition() < versionEntity.getModules().size() ? versionEntity.getModules().get(tab.getPosition()).getIcoChoose() : "";
                    if (!StringUtils.isEmpty(chooseIco))
                        Picasso.with(context).load(chooseIco).config(Bitmap.Config.RGB_565).placeholder(icoAssetChoose).error(icoAssetChoose).into(imageView);
                    else {
                        Picasso.with(context).load(icoAssetChoose).config(Bitmap.Config.RGB_565).placeholder(icoAssetChoose).error(icoAssetChoose).into(imageView);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    ImageView imageView = (ImageView) tab.getCustomView()
                            .findViewById(R.id.imageView);
                    int icoAssetNor = norIconList.get(tab.getPosition());
                    String norIco = tab.getPosition() < versionEntity.getModules().size() ? versionEntity.getModules().get(tab.getPosition()).getIcoNor() : "";
                    if (!StringUtils.isEmpty(norIco))
                        Picasso.with(context).load(norIco).config(Bitmap.Config.RGB_565).placeholder(icoAssetNor).error(icoAssetNor).into(imageView);
                    else {
                        Picasso.with(context).load(icoAssetNor).config(Bitmap.Config.RGB_565).placeholder(icoAssetNor).error(icoAssetNor).into(imageView);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            tabLayout.addOnTabSelectedListener(moduleTabListener);

            // Restores the remembered page if the pager has that many child views; otherwise it
            // falls back to the first page.
            if (viewPager.getChildCount() > selectedIndex) {
                viewPager.setCurrentItem(selectedIndex);
            } else {
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化tabView
     */
    public View createTabView(int position, int currentIndex, List<BottomIcoEntity.ModuleBean> list) {
        // When a module exists at this position, its picSize chooses the layout and its remote
        // icon is loaded. Otherwise the local drawable is set directly.
        View tabView;
        if (list != null && list.size() > position) {
            // Only the exact string "big" selects the larger layout.
            if (list.get(position).getPicSize().equals("big")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.item_bottom_tab_meeting, null);
            } else {
                tabView = LayoutInflater.from(context).inflate(R.layout.item_bottom_tab, null);
            }
            ImageView imageView = (ImageView) tabView.findViewById(R.id.imageView);
            // The tab equal to currentIndex gets the selected icon and URL, and every other tab
            // gets the unselected ones. For example, position 2 with currentIndex 0 uses
            // norIconList.get(2) and getIcoNor().
            int aIcoId = (position != currentIndex) ? norIconList.get(position) : chooseIconList.get(position);
            String icoUrl = (position != currentIndex) ? list.get(position).getIcoNor() : list.get(position).getIcoChoose();

            if (!StringUtils.isEmpty(icoUrl))
                Picasso.with(context).load(icoUrl).config(Bitmap.Config.RGB_565).placeholder(aIcoId).error(aIcoId).into(imageView);
            else
                Picasso.with(context).load(aIcoId).config(Bitmap.Config.RGB_565).placeholder(aIcoId).error(aIcoId).into(imageView);
        } else {
            // Used when the list is null or shorter than position; the call from initTabs always
            // takes this branch.
            tabView = LayoutInflater.from(context).inflate(R.layout.item_bottom_tab, null);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.imageView);
            imageView.setImageResource((position != currentIndex) ? norIconList.get(position) : chooseIconList.get(position));
        }
        return tabView;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK's handler as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last hint records the time, shows the hint and
            // consumes the key. A second press within 2000 ms exits the app. Because
            // lastBackPressTime starts at -1, the first press always shows the hint.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次离开我的钢铁");
                b = true;
            } else {
                ExitAppUtils.getInstance().exit();
                b = super.onKeyDown(keyCode, event);
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void showFailedError(String error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the one-shot snow check on resume, but unlike initView it never hides the view.
        if ("true".equals(SpUtils.getString(context, "com.milalin.android.steelphone.activitysnow", ""))) {
            snowView.setVisibility(View.VISIBLE);
            SpUtils.putString(context, "com.milalin.android.steelphone.activitysnow", "false");
        }
    }

    @Override
    public void onStart() {
        // Reports the start to the monitoring agent before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Registers for EventBus here because isBindEventBusHere returns false. The isRegistered
        // check avoids a second registration on a repeated onStart.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets a static flag on EBBreedHomeEntity each time the activity restarts after being
        // stopped.
        EBBreedHomeEntity.setChangeTitleBarColor(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and cancels the presenter before the superclass tears the
        // activity down.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
