/*
 * Binds each Operate record to one row of the baby-first list: content text, a date label and a
 * time label, a thumbnail loaded through Glide, and two tap targets. getView reuses convertView
 * when it is given and otherwise inflates the row layout, then looks up the five child views by
 * id. Taps on the thumbnail and on the "more" icon go to PhotoClickListener and MoreClickListener,
 * which reach the owning BabyFirstActivity through the activity field to open the photo or show
 * the delete menu.
 */
package com.quavoto.baby.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.DateUtil;

import java.util.List;

class BabyFirstAdapter extends ArrayAdapter<Operate> {

    /**
     * Owning screen: its layout inflater builds the rows, and the click listeners use it to start
     * activities and delete records.
     */
    final BabyFirstActivity activity;

    BabyFirstAdapter(BabyFirstActivity activity, Context context,
                     int resource, List<Operate> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Operate item = getItem(position);
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.activity_baby_first_item, null);
        }
        ImageView imageView = ViewFinder.findCachedView(convertView,
                R.id.img);
        TextView timeView = ViewFinder.findCachedView(convertView, R.id.id_photo_time);
        TextView dateView = ViewFinder.findCachedView(convertView, R.id.id_photo_date);
        TextView contentView = ViewFinder.findCachedView(convertView, R.id.id_photo_title);
        ImageView moreView = ViewFinder.findCachedView(convertView, R.id.more);

        // StringUtils.isNotBlank is false for null as well as blank text, and in either case the
        // view is set to GONE so the row takes no space for it.
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getContent())) {
            contentView.setText(item.getContent());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new PhotoClickListener(this, item));
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getBegintime())) {
            // The target pattern has one space between the day part and the clock part, so the
            // split below puts the day label in dat[0] and the time in dat[1].
            String date = DateUtil.reformatDate(item.getBegintime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            String[] dat = date.split(" ");
            dateView.setText(dat[0]);
            timeView.setText(dat[1]);
        } else {
            // Recycled rows keep the text they had before, so both labels are cleared when the
            // record has no begin time.
            dateView.setText("");
            timeView.setText("");
        }

        Glide.with(this.activity)
                .load(item.getBabypic() + "!200").diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getBabypic())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The listener captures the position, not the item, so a later delete acts on the index
        // this row had when it was bound.
        moreView.setOnClickListener(new MoreClickListener(this, position));
        return convertView;
    }

}
