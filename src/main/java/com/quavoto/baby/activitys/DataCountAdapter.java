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
            view = activity.getLayoutInflater().inflate(R.layout.data_count_item, null);
        }
        TextView month = ViewFinder.findCachedView(view, R.id.month);
        TextView day = ViewFinder.findCachedView(view, R.id.day);
        TextView time = ViewFinder.findCachedView(view, R.id.time);
        TextView week = ViewFinder.findCachedView(view, R.id.week);
        TextView content = ViewFinder.findCachedView(view, R.id.content);
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getBegintime())) {
            Date d = DateUtil.parseDateWithFormat(item.getBegintime(), "yyyy-MM-dd HH:mm:ss");
            String m = DateUtil.formatDate(d, "MM月");
            String date = DateUtil.formatDate(d, "dd");
            String t = DateUtil.formatDate(d, "HH:mm");
            if (org.apache.commons.lang.StringUtils.isNotBlank(m)) {
                month.setText(m);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(date)) {
                day.setText(date);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(t)) {
                time.setText(t);
            }
            week.setText("周" + DateUtil.weekdayName(DateUtil.parseDate(item.getBegintime())));
            // Only the first record of each month shows the month label
            if (position > 0) {
                Date d1 = DateUtil.parseDateWithFormat(activity.operates.get(position - 1).getBegintime(), "yyyy-MM-dd HH:mm:ss");
                if (DateUtil.formatDate(d1, "MM月").equals(m)) {
                    month.setVisibility(View.INVISIBLE);
                } else {
                    month.setVisibility(View.VISIBLE);
                }
            } else {
                month.setVisibility(View.VISIBLE);
            }
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getContent())) {
            content.setText(item.getContent());
        }

        return view;
    }

}
