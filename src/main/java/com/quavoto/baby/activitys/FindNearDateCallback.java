/*
 * Handles the reply listing nearby dates for the all-type screen. On status "0" it appends the
 * dates, builds one DatePageFragment per date with a short label, and then calls setupPager. Other
 * statuses show the server message.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.fragment.DatePageFragment;
import com.quavoto.baby.response.FindNearDateResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;

class FindNearDateCallback implements HttpDialog.ResponseCallback {
    final AllTypeActivity activity;

    FindNearDateCallback(AllTypeActivity allTypeActivity) {
        this.activity = allTypeActivity;
    }

    @Override
    public void onSuccess(String result) {
        FindNearDateResponse response = GsonUtil.fromJson(result, FindNearDateResponse.class);
        // A reply that fails to parse does nothing: no dialog and no pager setup.
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                // Appends to existing lists, so fragments stay index-aligned with nearDates.
                activity.nearDates.addAll(response.getList());
                if (activity.nearDates.size() > 0) {
                    for (int i = 0; i < activity.nearDates.size(); i++) {
                        String date = activity.nearDates.get(i).getDet();
                        // Dates arrive as yyyy-MM-dd. The label pattern drops the year and
                        // zero-pads only the day, so the month can be a single digit.
                        String dateString = DateUtil.formatDate(DateUtil.parseDateWithFormat(date, "yyyy-MM-dd"), "M月dd日");
                        // todayDate() is compared with the raw det string, so the 今日 label
                        // replaces the date only when both use the same text form.
                        if (DateUtil.todayDate().equals(date)) {
                            dateString = "今日";
                        }
                        activity.fragments.add(DatePageFragment.newInstance(dateString));
                    }
                }
                // setupPager is called even when the list came back empty, so it runs with
                // whatever fragments exist.
                activity.setupPager();
            } else {
                AlertUtil.showMessageDialog(activity, response.getErrmsg());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
