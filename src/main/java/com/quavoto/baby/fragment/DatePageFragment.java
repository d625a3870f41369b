/*
 * One page of a date strip: it shows the string given to newInstance, white when selected and
 * black otherwise. A tap goes through DatePageClickListener to notifySelected, which passes this
 * fragment to the host activity's selectPage.
 */
package com.quavoto.baby.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.AllTypeActivity;
import com.quavoto.baby.activitys.TodayAllRecordActivity;

public class DatePageFragment extends Fragment {

	public static DatePageFragment newInstance(String page) {
		DatePageFragment fragment = new DatePageFragment();
		Bundle args = new Bundle();
		// Kept in the arguments Bundle so the text is still available when the framework recreates
		// the fragment.
		args.putString("pageNumber", page);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * The flag may be set before the view exists; onCreateView applies it once pageText is found.
	 */
	boolean selected = false;
	TextView pageText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.date_fragment_page, container,
				false);
		pageText = (TextView) view.findViewById(R.id.tv_item);
		Bundle bundle = getArguments();
		pageText.setText(bundle.getString("pageNumber"));
        // Applies any selection state that was stored while pageText was still null.
        setSelected(selected);

        pageText.setOnClickListener(new DatePageClickListener(this));
		return view;
	}

	/**
	 * The host activity, a TodayAllRecordActivity or an AllTypeActivity, decides which page is selected.
	 */
	public void notifySelected() {
		// Any host other than AllTypeActivity is cast to TodayAllRecordActivity, so a third kind
		// of host would throw ClassCastException.
		if (getActivity() instanceof AllTypeActivity) {
			((AllTypeActivity) getActivity()).selectPage(this);
			return;
		}
		((TodayAllRecordActivity) getActivity()).selectPage(this);
	}
	
	public void setSelected(boolean flag){
		this.selected = flag;
		// Before onCreateView, pageText is null, so only the flag is recorded.
		if(this.pageText != null)
		 this.pageText.setTextColor(this.selected ? Color.parseColor("#ffffff") : Color.parseColor("#000000"));
	}
}
