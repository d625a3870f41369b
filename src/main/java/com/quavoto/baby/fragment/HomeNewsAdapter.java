/*
 * Renders each NewsListOne as a list row showing its title, its source with a relative open time,
 * and an optional picture loaded through Glide. Rows reuse convertView with a NewsItemHolder tag,
 * so findViewById runs only when a row is first inflated. The fragment supplies the Activity used
 * for inflation and image loading.
 */
package com.quavoto.baby.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.response.NewsListOne;
import com.quavoto.baby.util.TimeUtil;

import org.apache.commons.lang.StringUtils;

import java.util.List;

class HomeNewsAdapter extends ArrayAdapter<NewsListOne> {
    final HomeFragment fragment;

    HomeNewsAdapter(HomeFragment fragment, Context context, int resource, List<NewsListOne> items) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListOne entry = getItem(position);
        // Only a fresh row is inflated and tagged. A recycled row already carries its holder,
        // which the next step reads back in both cases.
        if (convertView == null) {
            NewsItemHolder holder = new NewsItemHolder();
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_home_news_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.descView = (TextView) convertView.findViewById(R.id.decs);
            convertView.setTag(holder);
        }
        NewsItemHolder holder = (NewsItemHolder) convertView.getTag();
        holder.titleView.setText(entry.getTitle());
        // When isNotBlank accepts the open time, the relative time is appended in parentheses after the
        // source. Otherwise the source stands alone.
        String timeAgo = (StringUtils.isNotBlank(entry.getOpentime()) ? "(" + TimeUtil.timeAgo(entry.getOpentime()) + ")" : "");
        holder.descView.setText(entry.getNewsource() + timeAgo);
        // A blank picture link hides the icon. The VISIBLE branch has to reset visibility because
        // a recycled row may have been hidden by an earlier item.
        if (StringUtils.isBlank(entry.getPiclink())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // dontAnimate makes Glide set the image without its transition animation.
            Glide.with(fragment.getActivity()).load(entry.getPiclink()).dontAnimate().into(holder.icon);
        }
        return convertView;
    }

    /**
     * Caches a row's three child views so getView can bind data without looking them up again.
     */
    class NewsItemHolder {
        ImageView icon;
        TextView titleView;
        TextView descView;
    }
}
