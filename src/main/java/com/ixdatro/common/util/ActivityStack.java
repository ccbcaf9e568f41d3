/*
 * Keeps a process-wide list of activities in push order, through one lazily created instance.
 * Callers add and remove activities themselves; the last one pushed counts as current, and
 * finishAll asks each one to finish.
 */
package com.ixdatro.common.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private List<Activity> activities = new LinkedList<>();

    private static ActivityStack instance;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        synchronized (ActivityStack.class) {
            // The instance is created on first use while the lock on the class is held, so
            // concurrent first calls share one instance.
            if (instance == null) {
                synchronized (ActivityStack.class) {
                    if (instance == null) {
                        instance = new ActivityStack();
                    }
                }
            }
            return instance;
        }
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        if (activities.size() > 0) {
            // Returns the most recently pushed activity, or null when the list is empty.
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    public void finishAll() {
        // Calls finish() on each entry but does not remove any; entries leave the list only
        // through popActivity.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public boolean containsActivity(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            // Compares exact classes, so an instance of a subclass of clazz does not match.
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }
}
