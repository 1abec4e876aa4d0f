package lib.live.app;

import android.app.Activity;

import java.util.Stack;

/**
 * activity栈管理类
 */

public class ActivityStack {

    private static Stack<Activity> activities;

    private static ActivityStack instance;

    private ActivityStack() {

    }

    /**
     * Lazily creates both the instance and the stack with no locking, so use it from the main
     * thread.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        return instance;
    }

    /**
     * 添加当前的Activity
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 获取当前Activity
     */
    public Activity currentActivity() {
        // Throws when nothing has been pushed.
        return activities.lastElement();
    }


    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 直接移除activity对象
     */
    public void remove(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }


    /**
     * 结束指定类名的Activity
     */
    public void finishActivityByClass(Class<?> cls) {
        // Matches the exact class only, not subclasses, and finishes just the first match. The
        // break also stops iterating right after finishActivity removes that entry from the stack.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }
}
