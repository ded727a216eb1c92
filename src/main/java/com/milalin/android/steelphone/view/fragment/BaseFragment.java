package com.milalin.android.steelphone.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.simple.eventbus.EventBus;

/**
 * The base of the app's fragments: each receives its EventBus (@Subscriber) events while it
 * exists.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
