/*
 * Builds one date page for each date the server returned to the record screen, then shows the
 * pager.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.fragment.DatePageFragment;
import com.quavoto.baby.response.FindNearDateResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;

import java.util.Date;

final class NearDatesCallback implements HttpDialog.ResponseCallback {
    private final TodayAllRecordActivity activity;
    NearDatesCallback(TodayAllRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        FindNearDateResponse response = GsonUtil.fromJson(result, FindNearDateResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                // Dates are appended to nearDates and fragments are added in the same order, so
                // index i in both lists refers to the same day.
                activity.nearDates.addAll(response.getList());
                if (activity.nearDates.size() > 0) {
                    for (int i = 0; i < activity.nearDates.size(); i++) {
                        String date = activity.nearDates.get(i).getDet();
                        // Each "yyyy-MM-dd" string is relabelled with the month unpadded and the
                        // day as two digits, so month 3 and day 5 give 3月05日; a string equal to
                        // todayDate() becomes "今日" instead.
                        Date day = DateUtil.parseDateWithFormat(date, "yyyy-MM-dd");
                        String dateStr = DateUtil.formatDate(day, "M月dd日");
                        if (DateUtil.todayDate().equals(date)) {
                            dateStr = "今日";
                        }
                        activity.recordFragments.add(DatePageFragment.newInstance(dateStr));
                    }
                }
                // The pager is shown even when no dates came back, which leaves it with no pages.
                activity.showRecordPager();
            } else {
                AlertUtil.showMessageDialog(activity, response.getErrmsg());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
