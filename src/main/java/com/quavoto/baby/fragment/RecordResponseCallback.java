/*
 * Loads the latest operation records into the fragment and moves the record pager. A "0" status
 * with operates present replaces fragment.operates and recomputes latestRecords and latestIndex,
 * and targetPage then decides the page and title. Any other status, null operates or a failed
 * request leaves everything unchanged.
 */
package com.quavoto.baby.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.ShowRecordResponse;
import com.quavoto.baby.util.GsonUtil;

import org.apache.commons.lang.StringUtils;

class RecordResponseCallback implements HttpDialog.ResponseCallback {
    final HomeFragment fragment;
    /**
     * The page to show after loading. -1 means the page of the most recent record.
     */
    final int targetPage;

    RecordResponseCallback(HomeFragment fragment, int targetPage) {
        this.fragment = fragment;
        this.targetPage = targetPage;
    }

    @Override
    public void onSuccess(String body) {
        ShowRecordResponse response = GsonUtil.fromJson(body, ShowRecordResponse.class);
        if (response != null && "0".equals(response.getStatus())) {
            if (response.getOperates() != null) {
                fragment.operates.clear();
                fragment.operates.addAll(response.getOperates());
                fragment.computeLatestRecords();
                // For example, with latestIndex 2 the pager moves to page 2. The title is set
                // directly because ViewPager fires no page-selected event when the pager is
                // already on that page.
                if (targetPage == -1) {
                    fragment.pager.setCurrentItem(fragment.latestIndex);
                    String label = StringUtils.isNotBlank(fragment.latestRecords[fragment.latestIndex])
                            ? fragment.latestRecords[fragment.latestIndex] : "暂无记录";
                    fragment.topTitle.setText(label);
                } else if (fragment.pager.getCurrentItem() == targetPage) {
                    String label = StringUtils.isNotBlank(fragment.latestRecords[targetPage])
                            ? fragment.latestRecords[targetPage] : "暂无记录";
                    fragment.topTitle.setText(label);
                } else {
                    // Moving the page leaves the title to the pager's page-change listener.
                    fragment.pager.setCurrentItem(targetPage);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
    }
}
