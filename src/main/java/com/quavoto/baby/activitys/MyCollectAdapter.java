/*
 * Binds each collected item to a list row that shows its title and picture, reusing rows through a
 * ViewHolder kept in the view's tag.
 */
package com.quavoto.baby.activitys;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.response.CollectKnowlList;

import java.util.List;

final class MyCollectAdapter extends ArrayAdapter<CollectKnowlList> {
    private final MyCollectActivity activity;

    MyCollectAdapter(MyCollectActivity activity, Context context, int resource, List<CollectKnowlList> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectKnowlList item = getItem(position);
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; a recycled row takes the
        // holder stored in its tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.activity_collect_item,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both branches set the title and both set the image; without the
        // else parts a row would keep the previous item's text or picture.
        if(org.apache.commons.lang.StringUtils.isNotBlank(item.getTitle())){
            holder.title.setText(item.getTitle());
        } else {
            holder.title.setText("");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(item.getPiclink())){
            Log.e("eeee",item.getPiclink());
            Glide.with(activity).load(item.getPiclink()).into(holder.icon);
        } else {
            // Glide.clear cancels any pending load into the reused ImageView and empties it.
            Glide.clear(holder.icon);
        }
        return convertView;
    }




    /**
     * Holds one row's views so that getView skips findViewById on reused rows.
     */
    class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
