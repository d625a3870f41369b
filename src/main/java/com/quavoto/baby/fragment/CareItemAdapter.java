/*
 * Draws each reminder row on the home screen as a title plus an age label built from the item's
 * year, month and day strings. A recycled row view is reused when one is passed in. Otherwise the
 * row layout is inflated through the owning HomeFragment's activity. The two text views are then
 * looked up with ViewFinder.findCachedView.
 */
package com.quavoto.baby.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.request.GetRemindTitleOne;

import org.apache.commons.lang.StringUtils;

import java.util.List;

class CareItemAdapter extends ArrayAdapter<GetRemindTitleOne> {

    /**
     * The owning fragment, used only to reach its activity's layout inflater, so getActivity()
     * must be non-null whenever rows are drawn.
     */
    final HomeFragment homeFragment;

    CareItemAdapter(HomeFragment homeFragment, Context context, int textViewResourceId, List<GetRemindTitleOne> objects) {
        super(context, textViewResourceId, objects);
        this.homeFragment = homeFragment;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetRemindTitleOne remindItem = getItem(position);
        if (convertView == null) {
            convertView = homeFragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_home_care_item, null);
        }
        TextView titleView = ViewFinder.findCachedView(convertView, R.id.title);
        TextView dateView = ViewFinder.findCachedView(convertView, R.id.date);


        // A blank title leaves whatever text the recycled row already had.
        if (StringUtils.isNotBlank(remindItem.getTitle())) {
            titleView.setText(remindItem.getTitle());
        }
        // The "第" prefix survives only when the year is blank or "0". Year "1", month "2", day "0"
        // gives "1岁2月", while year "0", month "3", day "5" gives "第3月5天".
        StringBuilder sb = new StringBuilder("第");
        if (StringUtils.isNotBlank(remindItem.getYear()) && !"0".equals(remindItem.getYear())) {
            sb = new StringBuilder(remindItem.getYear()).append("岁");
        }

        if (StringUtils.isNotBlank(remindItem.getMonth()) && !"0".equals(remindItem.getMonth())) {
            sb.append(remindItem.getMonth()).append("月");
        }

        if (StringUtils.isNotBlank(remindItem.getDay()) && !"0".equals(remindItem.getDay())) {
            sb.append(remindItem.getDay()).append("天");
        }

        // The label becomes "宝宝出生" only when all three fields are exactly "0"; blank fields do not
        // count.
        if ("0".equals(remindItem.getYear()) && "0".equals(remindItem.getMonth()) && "0".equals(remindItem.getDay())) {
            sb = new StringBuilder("宝宝出生");
        }

        String timesStr = sb.toString();
        if (StringUtils.isNotBlank(timesStr)) {
            dateView.setText(timesStr);
        }

        return convertView;
    }
}
