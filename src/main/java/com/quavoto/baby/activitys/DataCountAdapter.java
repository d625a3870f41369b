/*
 * Renders each Operate record of DataCountActivity as a row with month, day, time, weekday and
 * content text. Every date field comes from the record's begin time, parsed as "yyyy-MM-dd
 * HH:mm:ss". Comparing that time with the previous entry in the activity's operates list hides
 * repeated month labels, so this relies on that list holding the same records the adapter shows.
 */
package com.quavoto.baby.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.DateUtil;

import java.util.Date;
import java.util.List;

class DataCountAdapter extends ArrayAdapter<Operate> {

    final DataCountActivity activity;

    DataCountAdapter(DataCountActivity activity, Context context, int layoutResourceId, List<Operate> objects) {
        super(context, layoutResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Operate item = getItem(position);
        if (view == null) {
            // A row is inflated only when no recycled view is passed in; otherwise the existing
            // row's children are reused.
            view = activity.getLayoutInflater().inflate(R.layout.data_count_item, null);
        }
        TextView month = ViewFinder.findCachedView(view, R.id.month);
        TextView day = ViewFinder.findCachedView(view, R.id.day);
        TextView time = ViewFinder.findCachedView(view, R.id.time);
        TextView week = ViewFinder.findCachedView(view, R.id.week);
        TextView content = ViewFinder.findCachedView(view, R.id.content);
        // When the begin time is blank, none of the five date views is touched for this row.
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getBegintime())) {
            Date beginDate = DateUtil.parseDateWithFormat(item.getBegintime(), "yyyy-MM-dd HH:mm:ss");
            String monthText = DateUtil.formatDate(beginDate, "MM月");
            String dayText = DateUtil.formatDate(beginDate, "dd");
            String timeText = DateUtil.formatDate(beginDate, "HH:mm");
            if (org.apache.commons.lang.StringUtils.isNotBlank(monthText)) {
                month.setText(monthText);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(dayText)) {
                day.setText(dayText);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(timeText)) {
                time.setText(timeText);
            }
            // The weekday label is "周" followed by DateUtil's name for the day, and it is parsed
            // with parseDate rather than with the explicit pattern.
            week.setText("周" + DateUtil.weekdayName(DateUtil.parseDate(item.getBegintime())));
            // Only the first record of each month shows the month label
            if (position > 0) {
                // Months are compared only as "MM月" text. For example, 2015-03-31 followed by
                // 2016-03-01 both give "03月", so the second label is hidden. INVISIBLE rather than
                // GONE keeps the row's layout space.
                Date previousDate = DateUtil.parseDateWithFormat(activity.operates.get(position - 1).getBegintime(), "yyyy-MM-dd HH:mm:ss");
                if (DateUtil.formatDate(previousDate, "MM月").equals(monthText)) {
                    month.setVisibility(View.INVISIBLE);
                } else {
                    month.setVisibility(View.VISIBLE);
                }
            } else {
                // The first row always shows its month, and setting VISIBLE explicitly also undoes
                // a hide left on a recycled row.
                month.setVisibility(View.VISIBLE);
            }
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getContent())) {
            content.setText(item.getContent());
        }

        return view;
    }

}
