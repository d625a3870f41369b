/*
 * Fills a grid with BabyKnowledge entries, each cell showing an icon that Glide loads from the
 * entry's icon URL, plus its type name. Cells are recycled through convertView, so every branch
 * sets both the image and the text to keep a previous entry's content from showing.
 */
package com.quavoto.baby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.response.BabyKnowledge;

import org.apache.commons.lang.StringUtils;

import java.util.List;

public class KnowledgeGridAdapter extends BaseAdapter {
    List<BabyKnowledge> items;
    LayoutInflater inflater;

    public KnowledgeGridAdapter(Context context, List<BabyKnowledge> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BabyKnowledge item = (BabyKnowledge) getItem(position);

        if (convertView == null) {
            // The cell is inflated without a parent, so the layout root's own layout params are
            // not applied against the grid.
            convertView = inflater.inflate(R.layout.fragment_home_knowl_item, null);
        }
        ImageView icon = ViewFinder.findCachedView(convertView, R.id.home_page_grid_icon);
        // The icon is loaded only when isNotBlank accepts the URL. DiskCacheStrategy.ALL keeps both the
        // source and the resized image in Glide's disk cache.
        if (StringUtils.isNotBlank(item.getIcon())) {
            Glide.with(convertView.getContext())
                    .load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
        } else {
            // Glide.clear cancels any load still pending for this recycled ImageView and drops its
            // image, so a blank URL leaves the cell empty instead of showing another entry's
            // picture.
            Glide.clear(icon);
        }

        TextView text = ViewFinder.findCachedView(convertView, R.id.home_page_grid_text);
        if (StringUtils.isNotBlank(item.getTypeName())) {
            text.setText(item.getTypeName());
        } else {
            // Cleared for the same recycling reason as the icon.
            text.setText("");
        }
        return convertView;
    }
}
