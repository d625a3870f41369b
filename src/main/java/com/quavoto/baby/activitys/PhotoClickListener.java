/*
 * Opens PhotoDetailActivity for one list record and passes its picture URL in a Bundle under the
 * exact key "Url".
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.response.Operate;

//打开大图

class PhotoClickListener implements View.OnClickListener {

    final BabyFirstAdapter adapter;
    final Operate item;

    PhotoClickListener(BabyFirstAdapter adapter, Operate item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The raw picture URL is passed here, without the suffix the adapter appends when it loads
        // the thumbnail.
        bundle.putString("Url", item.getBabypic());
        this.adapter.activity.openActivityWithBundle(PhotoDetailActivity.class, bundle);
    }
}
