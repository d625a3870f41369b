/*
 * Turns a by-type panel's Operate rows into views that show an optional title and the HH:mm part
 * of the start time. Unlike the by-date rows, the type icon and the menu button are always hidden,
 * so these rows offer no delete action. When a recycled view is passed in, it is refilled, so each
 * field is set on every call.
 */
package com.quavoto.baby.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.DateUtil;

import java.util.List;

class TypeRecordAdapter extends ArrayAdapter<Operate> {
    final TypeRecordPanel panel;

    TypeRecordAdapter(TypeRecordPanel panel, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.panel = panel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Operate operate = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(panel.context).inflate(
                    R.layout.activity_today_list_item, null);
        }

        TextView timeTv = ViewFinder.findCachedView(convertView,
                R.id.id_photo_time);
        TextView dateTv = ViewFinder.findCachedView(convertView,
                R.id.id_photo_date);
        TextView titleTv = ViewFinder.findCachedView(convertView,
                R.id.id_photo_title);
        dateTv.setVisibility(View.GONE);
        ImageView iconImg = ViewFinder
                .findCachedView(convertView, R.id.icon);
        ImageView moreImg = ViewFinder
                .findCachedView(convertView, R.id.more);

        // Visibility is set in both branches so that a recycled row drops the previous item's
        // title.
        if(org.apache.commons.lang.StringUtils.isNotBlank(operate.getContent()))
        {
            titleTv.setText(operate.getContent());
            titleTv.setVisibility(View.VISIBLE);
        }
        else
           titleTv.setVisibility(View.GONE);

        if(org.apache.commons.lang.StringUtils.isNotBlank(operate.getBegintime()))
        {
            String recordTime = DateUtil.reformatDate(operate.getBegintime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            // The output pattern contains exactly one space, so index 1 holds the HH:mm part.
            String []array = recordTime.split(" ");
            timeTv.setText(array[1]);
        }
        else
            timeTv.setText("");

        // No icon or menu is shown here, so no ItemMenuListener is attached to the row.
        iconImg.setVisibility(View.GONE);
        moreImg.setVisibility(View.GONE);

        return convertView;
    }
}
