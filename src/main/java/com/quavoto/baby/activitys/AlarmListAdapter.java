/*
 * Turns each AlarmModel into a list row with a type title, a formatted time, a type icon and a
 * delete button. Rows are recycled through a ViewHolder kept in the view's tag. Each delete button
 * gets a listener bound to its row position, and its popup menu calls back into the activity to
 * delete that alarm.
 */
package com.quavoto.baby.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.util.DateUtil;

import java.util.Date;
import java.util.List;

class AlarmListAdapter extends ArrayAdapter<AlarmModel> {
    final AlarmListActivity activity;

    AlarmListAdapter(AlarmListActivity alarmListActivity, Context context, int layoutId, List alarmModels) {
        super(context, layoutId, alarmModels);
        this.activity = alarmListActivity;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads activity.alarmList, not the adapter's own list, so both must share indexes.
        AlarmModel model = activity.alarmList.get(position);
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means the row root's layout_ attributes are not
            // resolved against the ListView.
            view = activity.getLayoutInflater().inflate(R.layout.activity_alarm_list_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.deleteButton = (ImageView) view.findViewById(R.id.action_delect);
            view.setTag(holder);
        }
        // The holder is read back from the tag on both paths, so a recycled view reuses the holder
        // made when it was first inflated.
        holder = (ViewHolder) view.getTag();
        holder.titleView.setText(AppSession.getInstance().getRecordTypeName(model.getType()));
        // getTime must hold epoch milliseconds as text, because Long.parseLong throws
        // NumberFormatException on anything else. The pattern keeps only the day of month and the
        // 24-hour time.
        holder.timeView.setText(DateUtil.formatDate(new Date(Long.parseLong(model.getTime())), "dd日 HH:mm"));
        // Type -1 is a custom alarm. Its title becomes "自定义:" plus the content when isNotBlank accepts
        // it.
        if (model.getType() == -1) {
            if (org.apache.commons.lang.StringUtils.isNotBlank(model.getContent())) {
                holder.titleView.setText("自定义:" + model.getContent());
            }
            // Clearing matters on recycled rows: without it, a view reused from a typed alarm
            // would keep its old icon or receive a pending load.
            Glide.clear(holder.icon);
        } else {
            // Only typed alarms get an icon loaded, from getRecordTypeIcon; a custom alarm's is cleared.
            Glide.with(activity)
                    .load(Integer.valueOf(AppSession.getInstance().getRecordTypeIcon(model.getType())))
                    .into(holder.icon);
        }
        // A new listener is made on every bind and captures this row's current position, so a
        // recycled view never acts on the item it showed before.
        holder.deleteButton.setOnClickListener(new ItemMenuClickListener(this, position));
        return view;
    }

    /**
     * Caches the four child views of a row so that findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView icon;
        ImageView deleteButton;
    }
}
