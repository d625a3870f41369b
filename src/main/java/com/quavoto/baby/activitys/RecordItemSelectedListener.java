/*
 * When an entry in the bound list is selected, reads the picked time from the fragment behind the
 * current segment and passes it to the activity's alarm state.
 */
package com.quavoto.baby.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.fragment.ContentRecordFragment;
import com.quavoto.baby.fragment.FeedMilkFragment;
import com.quavoto.baby.fragment.TimeRecordFragment;

final class RecordItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final RecordContentActivity activity;
    RecordItemSelectedListener(RecordContentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position argument is not used; the segment control's index picks both the item and
        // the fragment, so items and fragments must stay index-aligned.
        RecordContentItem item = activity.items.get(activity.segmentControl.getSelectedIndex());
        // Types 0, 1 and 2 must sit in a TimeRecordFragment, FeedMilkFragment and
        // ContentRecordFragment slot respectively, or the cast throws ClassCastException.
        if (item.getType() == 0) {
            TimeRecordFragment timeRecordFragment
                    = (TimeRecordFragment) activity.fragments.get(activity.segmentControl.getSelectedIndex());
            activity.beginTime = timeRecordFragment.getSelectedTime();
        } else if (item.getType() == 1) {
            FeedMilkFragment feedMilkFragment
                    = (FeedMilkFragment) activity.fragments.get(activity.segmentControl.getSelectedIndex());
            activity.beginTime = feedMilkFragment.getSelectedTime();
        } else if (item.getType() == 2) {
            ContentRecordFragment contentRecordFragment
                    = (ContentRecordFragment) activity.fragments.get(activity.segmentControl.getSelectedIndex());
            activity.beginTime = contentRecordFragment.getSelectedTime();
        }
        // For any other type, beginTime keeps its earlier value when updateAlarmState runs.
        activity.updateAlarmState(activity.beginTime);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
