/*
 * Swaps views in and out of the slot the target view occupies in its parent. On the first show,
 * captureLayout records the target's layout params, its parent (or the root's content view if it
 * has none) and its child index. Later shows replace whatever sits at that index, and restore puts
 * the target back.
 */
package com.quavoto.baby.library.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The placeholder manager default implementation of the 'PlaceholderHost' interface.
 *
 * @see PlaceholderManager
 * @see PlaceholderHost
 */
public class ViewSwapper implements PlaceholderHost {
    private int index;
    private ViewGroup parent;
    private View target;
    private ViewGroup.LayoutParams layoutParams;
    private View placeholderView;

    public ViewSwapper(final View target) {
        this.target = target;
    }

    private void captureLayout() {
        layoutParams = target.getLayoutParams();

        if (target.getParent() != null) {
            parent = (ViewGroup) target.getParent();
        } else {
            parent = (ViewGroup) target.getRootView().findViewById(android.R.id.content);
        }

        // If the target is not found among the parent's children, index stays 0.
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (target == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
        placeholderView = target;
    }

    @Override
    public void restore() {
        show(target);
    }

    @Override
    public void show(final View view) {
        if (parent == null) {
            captureLayout();
        }
        this.placeholderView = view;
        // Showing the view already in the slot does nothing. Otherwise the view is first detached
        // from any other parent, since addView rejects a view that still has one.
        if (parent.getChildAt(index) != view) {
            final ViewGroup oldParent = (ViewGroup) view.getParent();
            if(null != oldParent){
                oldParent.removeView(view);
            }
            parent.removeViewAt(index);
            parent.addView(view, index, layoutParams);
        }
    }

    @Override
    public View inflate(final int resource) {
        return LayoutInflater.from(target.getContext()).inflate(resource, null);
    }

    @Override
    public Context getContext() {
        return target.getContext();
    }
}
