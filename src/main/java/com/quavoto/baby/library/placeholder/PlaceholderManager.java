/*
 * Shows loading, error and empty states by inflating a view through a PlaceholderHost and having
 * the host put it in place of the content; hide asks the host to restore the content. The View
 * constructor wraps that view in a ViewSwapper, so the placeholder takes the view's slot in its
 * parent. Each show call inflates a fresh view.
 */
package com.quavoto.baby.library.placeholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.baby.R;

/**
 * Placeholder manager.
 *
 * <ul>
 * <li>Show loading message</li>
 * <li>Show error message</li>
 * <li>Show empty message</li>
 * </ul>
 *
 * Use it to tell users what's going on, feedback more.
 */
public class PlaceholderManager {
    private PlaceholderHost host;

    public PlaceholderManager(final View target) {
        this(new ViewSwapper(target));
    }

    public PlaceholderManager(final PlaceholderHost host) {
        this.host = host;
    }

    public void showError(final String message, final View.OnClickListener listener) {
        final View error = host.inflate(R.layout.message);

        final TextView info = (TextView) error.findViewById(R.id.message_info);
        // A blank message falls back to the common error string. By StringUtils.isBlank, blank
        // covers null, empty and the literal text null in any case.
        if (!StringUtils.isBlank(message)) {
            info.setText(message);
        } else {
            info.setText(host.getContext().getResources().getString(R.string.common_error_msg));
        }
        ((ImageView) error.findViewById(R.id.message_icon)).setImageResource(R.drawable.ic_exception);
        // A listener, such as a retry action, is attached to the whole message view; null leaves
        // the view without one.
        if (listener != null) {
            error.setOnClickListener(listener);
        }
        host.show(error);
    }


    public void showEmpty(final String message, final View.OnClickListener listener) {
        final View empty = host.inflate(R.layout.message);

        final TextView info = (TextView) empty.findViewById(R.id.message_info);
        if (!StringUtils.isBlank(message)) {
            info.setText(message);
        } else {
            info.setText(host.getContext().getResources().getString(R.string.common_empty_msg));
        }
        ((ImageView) empty.findViewById(R.id.message_icon)).setImageResource(R.drawable.ic_exception);
        if (listener != null) {
            empty.setOnClickListener(listener);
        }
        host.show(empty);
    }

    public void showLoading(final String message) {
        final View loading = host.inflate(R.layout.loading);
        // Without a message, the loading layout keeps its own text.
        if (!StringUtils.isBlank(message)) {
            final TextView loadingMsg = (TextView) loading.findViewById(R.id.loading_msg);
            loadingMsg.setText(message);
        }
        host.show(loading);
    }

    public void hide() {
        host.restore();
    }
}
