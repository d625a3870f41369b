package com.quavoto.baby.library.placeholder;

import android.content.Context;
import android.view.View;

/**
 * Used for placeholder manager.
 *
 * Implement this if you want to implement a custom placeholder manger.
 *
 * @see PlaceholderManager
 * @see ViewSwapper
 */
public interface PlaceholderHost {
    /**
     * Returns context.
     *
     * @return a context
     */
    Context getContext();

    /**
     * Shows placeholder.
     *
     * @param placeholderView view
     */
    void show(final View placeholderView);

    /**
     * Restores
     */
    void restore();

    /**
     * Inflates a view.
     *
     * @param resource resource id
     * @return view
     */
    View inflate(final int resource);
}
