/*
 * Adds one collected item by rewriting the whole table: it loads all items, appends the new one,
 * deletes every stored row and saves the list.
 */
package com.quavoto.baby.core;

import com.quavoto.baby.response.CollectKnowlBean;

import java.util.ArrayList;
import java.util.List;

class SaveCollectTask implements Runnable {
    final CollectKnowlBean collect;
    final AppSession session;

    SaveCollectTask(AppSession session, CollectKnowlBean collect) {
        this.session = session;
        this.collect = collect;
    }

    @Override
    public void run() {
        List<CollectKnowlBean> list = DbHelper.findAll(session.getContext(), CollectKnowlBean.class);
        // A null read is treated as an empty table, so the first collect still gets saved.
        if (list == null) {
            list = new ArrayList<>();
        }
        // There is no duplicate check; collecting the same id twice stores two rows, and
        // RemoveCollectTask later drops only the first of them.
        list.add(collect);
        DbHelper.deleteAll(session.getContext(), CollectKnowlBean.class);
        DbHelper.saveAll(session.getContext(), list);
    }
}
