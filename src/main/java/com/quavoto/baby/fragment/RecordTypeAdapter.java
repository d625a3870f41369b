/*
 * Renders each RecordTypeItem of the record grid as an icon and a label, reusing recycled views.
 */
package com.quavoto.baby.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ViewFinder;

import java.util.List;

class RecordTypeAdapter extends ArrayAdapter<RecordFragment.RecordTypeItem> {
    final RecordFragment fragment;

    RecordTypeAdapter(RecordFragment recordFragment, Context context, int resource, List objects) {
        super(context, resource, objects);
        fragment = recordFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordFragment.RecordTypeItem item = getItem(position);

        // Inflates only when no recycled view is given; with a null parent, the layout params of
        // the XML root are not applied. This layout is fixed, so the constructor's resource
        // argument only goes to super.
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_record_type_item, null);
        }

        ((ImageView) ViewFinder.findCachedView(convertView, R.id.home_page_grid_icon)).setImageResource(item.getIconResId());
        ((TextView) ViewFinder.findCachedView(convertView, R.id.home_page_grid_text)).setText(item.getText());
        return convertView;
    }
}
