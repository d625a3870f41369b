/*
 * Binds each news item to a row with its title, a line made of the source plus an optional
 * relative time, and an image. The image is hidden when the item has no picture link. Each row is
 * inflated once and reused through a ViewHolder kept in the view's tag.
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

import java.util.List;

class NewsListAdapter extends ArrayAdapter<NewsListOne> {
    final NewsListFragment fragment;

    NewsListAdapter(NewsListFragment newsListFragment, Context context, int resource, List objects) {
        super(context, resource, objects);
        fragment = newsListFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsListOne item = this.getItem(position);
        ViewHolder holder = null;
        // Only a new row is inflated and has its views looked up; a recycled convertView already
        // carries its holder in the tag read below.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means layout params on the item layout's root are not
            // applied.
            convertView = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.fragment_home_news_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.decs);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        holder.title.setText(item.getTitle());

        String time="";
        // The "(…)" time suffix is added only when isNotBlank accepts opentime; otherwise the source is
        // shown alone.
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getOpentime())){
            // A source "Daily" becomes "Daily(" + timeAgo text + ")"; with no opentime it stays
            // "Daily".
            time="("+ TimeUtil.timeAgo(item.getOpentime())+")";
        }
        holder.desc.setText(item.getNewsource()+time);

        // Visibility is set in both branches because a reused row keeps the state of the item it
        // showed before.
        if (org.apache.commons.lang.StringUtils.isBlank(item.getPiclink())){
            holder.icon.setVisibility(View.GONE);
        }else{
            holder.icon.setVisibility(View.VISIBLE);
            // dontAnimate turns off Glide's fade, so a reused row swaps its image without a
            // transition.
            Glide.with(fragment.getActivity()).load(item.getPiclink())
                    .dontAnimate().into(holder.icon);
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView desc;
        ImageView icon;
    }

}
