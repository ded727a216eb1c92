package com.milalin.android.steelphone.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first: each adds itself when created and removes itself when
 * destroyed.
 */
public class BaseAppManager {

    private static BaseAppManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int size() {
        return activities.size();
    }

    /** Finishes every open activity. */
    public synchronized void clear() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Finishes every open activity but the main screen (a class named MainActivity). */
    public synchronized void clearTaskExceptMain() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!"MainActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
