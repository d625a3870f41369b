package com.quavoto.baby.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    /**
     * Static with strong references; an activity stays here until it is destroyed or remove,
     * finishAll or finishAllExcept takes it out.
     */
    private static Stack<Activity> activities = new Stack<Activity>();

    // 加入一个activity
    public static void push(Activity act) {
        activities.push(act);
    }

    // 获取最后一个activity
    public static Activity getTop() {
        // Throws NoSuchElementException on an empty stack.
        return activities.lastElement();
    }

    // 移除一个activity
    public static void remove(Activity act) {
        if (act != null) {
            activities.remove(act);
            // One destroyed for a configuration change is not finished, as its successor shares
            // its place in the task.
            if (!act.isFinishing() && !act.isChangingConfigurations()) {
                act.finish();
            }
        }
    }

    // 移除所有的activity
    public static void finishAll() {
        // Every entry is finished before the stack is cleared.
        for (Activity act : activities) {
            if (act != null) {
                act.finish();
            }
        }
        activities.clear();
    }

    // 从栈顶依次移除activity，直到遇到指定activity
    public static void finishAllExcept(Activity tap) {
        if (activities != null) {
            // Removes from the top until tap is on top; if tap is not in the stack, every activity
            // is finished and the stack ends empty.
            while (activities.size() > 0) {
                Activity act = ActivityStack.getTop();
                if (act == null) {
                    break;
                } else if (act == tap) {
                    break;
                } else {
                    ActivityStack.remove(act);
                }
            }
        }
    }
}
