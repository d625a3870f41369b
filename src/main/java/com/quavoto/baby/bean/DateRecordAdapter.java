/*
 * Turns each Operate in the date panel's list into a row. A row shows an optional title, the HH:mm
 * part of the start time and a type icon, plus a menu button that opens the delete menu for that
 * row's position. When a recycled view is passed in, it is refilled, so every field is set on each
 * call.
 */
package com.quavoto.baby.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.DateUtil;

import java.util.List;

class DateRecordAdapter extends ArrayAdapter<Operate> {
    final DateRecordPanel panel;

    DateRecordAdapter(DateRecordPanel panel, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.panel = panel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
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
        // The date line is hidden in every row of this list.
        dateTv.setVisibility(View.GONE);
        ImageView iconImg = ViewFinder
                .findCachedView(convertView, R.id.icon);
        ImageView moreImg = ViewFinder
                .findCachedView(convertView, R.id.more);

        // Visibility is set in both branches so that a recycled row never keeps the previous
        // item's title.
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
            // The output pattern contains exactly one space, so splitting gives the day part at
            // index 0 and HH:mm at index 1.
            String []array = recordTime.split(" ");
            timeTv.setText(array[1]);
        }
        else
            timeTv.setText("");

        // Types "12" and "11" show no icon. Any other type must parse as an int, or parseInt
        // throws NumberFormatException.
        if("12".equals(operate.getOperatetype()) || "11".equals(operate.getOperatetype()))
        {
            iconImg.setVisibility(View.GONE);
        }
        else
        {
            iconImg.setVisibility(View.VISIBLE);
            Glide.with(panel.context).load(AppSession.getInstance().
                    getRecordTypeIcon(Integer.parseInt(operate.getOperatetype()))).into(iconImg);
        }

        // A new listener is made on each bind so it captures the current position, which
        // deleteRecord later uses as an index into the panel's list.
        moreImg.setOnClickListener(new ItemMenuListener(this, position));

        return convertView;
    }
}
