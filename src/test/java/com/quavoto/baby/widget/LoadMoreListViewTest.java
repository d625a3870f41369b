/*
 * Checks when LoadMoreListView calls its OnLoadMoreListener: only while load-more is on, only with
 * the last item in view, and once per load until setCanLoadMore(true) or onLoadMoreComplete
 * re-arms it; turning load-more off leaves no footer.
 */
package com.quavoto.baby.widget;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    /**
     * Counts onLoadMore calls.
     */
    private int requests;

    @Test
    public void asksForOnePageAtATimeWhileMorePagesRemain() {
        LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requests++;
            }
        });

        // Arguments are first visible, visible count and total; 0, 2, 2 shows the last row, yet
        // nothing is asked while load-more is off.
        list.onScroll(list, 0, 2, 2);
        assertEquals("off until a page says more remain", 0, requests);

        list.setCanLoadMore(true);
        // Two of three items are in view, so the last one is not.
        list.onScroll(list, 0, 2, 3);
        assertEquals("last row not in view", 0, requests);
        list.onScroll(list, 0, 3, 3);
        // The second end-of-list scroll comes while the first request is loading and does not ask
        // again.
        list.onScroll(list, 0, 3, 3);
        assertEquals("one request while loading", 1, requests);

        // Either setCanLoadMore(true) or onLoadMoreComplete re-arms loading, so each next
        // end-of-list scroll asks once more: 2, then 3.
        list.setCanLoadMore(true);
        list.onScroll(list, 0, 3, 3);
        assertEquals(2, requests);
        list.onLoadMoreComplete();
        list.onScroll(list, 0, 3, 3);
        assertEquals(3, requests);

        list.setCanLoadMore(false);
        list.onScroll(list, 0, 2, 2);
        assertEquals("no more pages", 3, requests);
        assertEquals(0, list.getFooterViewsCount());
    }
}
