/*
 * Caches findViewById results in a SparseArray stored as the parent's tag, so repeated lookups of
 * an id on the same parent skip the search.
 */
package com.quavoto.baby.core;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findCachedView(View parent, int id) {
        // The parent's tag must be unset or already this cache, since any other tag object fails
        // the cast. An id that is not found caches null, so it is searched again on the next call.
        SparseArray<View> views = (SparseArray<View>) parent.getTag();
        if (views == null) {
            views = new SparseArray<>();
            parent.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view =  parent.findViewById(id);
            views.put(id,view);
        }
        return (T) view;
    }


}
