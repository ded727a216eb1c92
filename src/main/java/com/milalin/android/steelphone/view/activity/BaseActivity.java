package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.milalin.android.steelphone.utils.BaseAppManager;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

/**
 * The base of the app's screens: each is on the activity stack and receives its EventBus
 * (@Subscriber) events while it exists, and its sessions are counted by Umeng.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** The animations finish() plays, set by setPendingTransition; 0 for none. */
    private int closeEnterAnim;
    private int closeExitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAppManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called in onCreate: the screen opens with the first pair of animations (coming in, going out)
     * and closes with the second.
     */
    protected void setPendingTransition(int openEnterAnim, int openExitAnim, int closeEnterAnim, int closeExitAnim) {
        this.closeEnterAnim = closeEnterAnim;
        this.closeExitAnim = closeExitAnim;
        overridePendingTransition(openEnterAnim, openExitAnim);
    }

    @Override
    public void finish() {
        super.finish();
        if (closeEnterAnim != 0 || closeExitAnim != 0) {
            overridePendingTransition(closeEnterAnim, closeExitAnim);
        }
    }

    /** How many of the app's screens are open, this one included. */
    protected int getActivityStackList() {
        return BaseAppManager.getInstance().size();
    }

    /** Closes every open screen but the main one. */
    protected void clearTaskExceptMain() {
        BaseAppManager.getInstance().clearTaskExceptMain();
    }
}
