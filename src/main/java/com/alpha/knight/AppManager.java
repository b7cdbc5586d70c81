package com.alpha.knight;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities; BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Leaves the app: closes every open screen, the given one included.
     */
    public void clearActivityExit(Activity activity) {
        finishAllActivity();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
