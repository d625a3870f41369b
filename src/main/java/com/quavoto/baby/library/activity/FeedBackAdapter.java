/*
 * List adapter for FeedBackActivity that shows each reply as a default icon beside its content
 * text, reading the text straight from the activity's replies list by position.
 */
package com.quavoto.baby.library.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedBackAdapter extends ArrayAdapter<Reply> {

    final FeedBackActivity activity;

    FeedBackAdapter(FeedBackActivity activity, Context context, int resource, List<Reply> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Its ImageView and TextView
        // are kept in a ViewHolder tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.feed_back_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.content = (TextView) convertView.findViewById(R.id.user_content);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        // Every row gets this same icon, whether the reply came from the user or the developer.
        holder.icon.setImageResource(R.drawable.ic_default);
        holder.content.setText(activity.replies.get(position).content);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView content;
    }

}
