/*
 * Removes one collected knowledge item by rewriting the whole table: it loads all items, drops the
 * first whose knowleid equals the given id, deletes every stored row and saves the remaining list.
 */
package com.quavoto.baby.core;

import com.quavoto.baby.response.CollectKnowlBean;

import java.util.List;

class RemoveCollectTask implements Runnable {
    final String knowledgeId;
    final AppSession session;

    RemoveCollectTask(AppSession session, String knowledgeId) {
        this.session = session;
        this.knowledgeId = knowledgeId;
    }

    @Override
    public void run() {
        List<CollectKnowlBean> list = DbHelper.findAll(
                session.getContext(), CollectKnowlBean.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKnowleid().equals(knowledgeId)) {
                    list.remove(i);
                    // Stops at the first match, so any duplicate entries after it stay stored.
                    break;
                }
            }
        }
        DbHelper.deleteAll(session.getContext(), CollectKnowlBean.class);
        DbHelper.saveAll(session.getContext(), list);
    }
}
