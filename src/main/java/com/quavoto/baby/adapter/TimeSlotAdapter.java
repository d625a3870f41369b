/*
 * Lists Operate entries as time slots. Each row shows the begin and end as hour:minute above
 * month/day, plus the entry's content. Rows are recycled through convertView, so each field is set
 * or cleared on every call.
 */
package com.quavoto.baby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.DateUtil;

import org.apache.commons.lang.StringUtils;

import java.util.Date;
import java.util.List;

public class TimeSlotAdapter extends BaseAdapter {
    List<Operate> items;
    LayoutInflater inflater;

    public TimeSlotAdapter(Context context, List<Operate> items) {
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
        Operate item = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_slot_item_layout, null);
        }
        TextView beginTimeView = ViewFinder.findCachedView(convertView, R.id.date1);
        TextView beginDateView = ViewFinder.findCachedView(convertView, R.id.date2);
        TextView endTimeView = ViewFinder.findCachedView(convertView, R.id.date3);
        TextView endDateView = ViewFinder.findCachedView(convertView, R.id.date4);
        TextView content = ViewFinder.findCachedView(convertView, R.id.content);
        if (StringUtils.isNotBlank(item.getBegintime())) {
            // The begin time must match "yyyy-MM-dd HH:mm:ss". It is shown split in two:
            // hour:minute in beginTimeView and month/day in beginDateView.
            Date begin = DateUtil.parseDateWithFormat(item.getBegintime(), "yyyy-MM-dd HH:mm:ss");
            String timeStr = DateUtil.formatDate(begin, "HH:mm");
            String date = DateUtil.formatDate(begin, "MM/dd");
            beginTimeView.setText(timeStr);
            beginDateView.setText(date);
        } else {
            // Both begin fields are cleared when the begin time is blank, so a recycled row keeps
            // no old values.
            beginTimeView.setText("");
            beginDateView.setText("");
        }
        if (StringUtils.isNotBlank(item.getEndtime())) {
            // The end time uses the same format; a value ending in " 08:30:00" shows "08:30" with
            // its month/day below.
            Date end = DateUtil.parseDateWithFormat(item.getEndtime(), "yyyy-MM-dd HH:mm:ss");
            String timeStr = DateUtil.formatDate(end, "HH:mm");
            String date = DateUtil.formatDate(end, "MM/dd");
            endTimeView.setText(timeStr);
            endDateView.setText(date);
            // Visibility is set back because a recycled row may have been hidden by an earlier
            // entry without an end time.
            endDateView.setVisibility(View.VISIBLE);
        } else {
            // An entry with no end time shows "..." and hides the date line instead of leaving it
            // blank.
            endTimeView.setText("...");
            endDateView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(item.getContent())) {
            content.setText(item.getContent());
        } else {
            content.setText("");
        }
        return convertView;
    }
}
