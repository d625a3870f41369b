/*
 * Shows one text label from its arguments, colored red when selected and black otherwise. The flag
 * is kept in a field so setSelected can be called before the view exists; onCreateView applies it
 * once the TextView is found.
 */
package com.quavoto.baby.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoto.baby.R;

public class PageFragment extends Fragment {

    TextView pageText;
    boolean selected=false;

    public static PageFragment newInstance(String pageNumber) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("pageNumber", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        pageText= (TextView) view.findViewById(R.id.tv_item);
        Bundle bundle = getArguments();
        pageText.setText(bundle.getString("pageNumber"));
        Log.e("onCreateView",bundle.getString("pageNumber"));
        setSelected(selected);
        return view;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
        // pageText is null until onCreateView runs, so before that only the flag is stored.
        if (pageText!=null) {
            pageText.setTextColor(selected ? Color.RED : Color.BLACK);
        }
    }
}
