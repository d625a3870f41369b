/*
 * Shows a horizontal pager of text pages, one per label passed in, with an icon and a time button.
 * The middle page starts selected, and the image at the same index is loaded into the icon.
 * newInstance stores the labels and image ids as arguments, and initParams turns each label into a
 * PageFragment. initView finds the views, then initListener fills the time button and builds the
 * pager. getSelectedItem and getSelectedTime give callers the current label and the chosen time.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pixplicity.multiviewpager.MultiViewPager;
import com.quavoto.baby.R;
import com.quavoto.baby.adapter.FragmentListPagerAdapter;
import com.quavoto.baby.base.BaseFragment;
import com.quavoto.baby.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentRecordFragment extends BaseFragment{
	String[] items;
	int[] resIds;
	List<Fragment> pages;

	MultiViewPager pager;
	FragmentListPagerAdapter adapter;
	int currentIndex;
	Button timeButton;
	ImageView icon;

	/**
	 * Both arrays are read at the same index, so resIds needs at least as many entries as arr.
	 */
	public static ContentRecordFragment newInstance(String[] arr, int[] resIds) {

		ContentRecordFragment fragment = new ContentRecordFragment();
		Bundle args = new Bundle();
		args.putStringArray("arr", arr);
		args.putIntArray("resIds", resIds);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_content_record_layout;
	}

	@Override
	public void initParams() {
		items=getArguments().getStringArray("arr");
		resIds=getArguments().getIntArray("resIds");
		pages=new ArrayList<Fragment>();
		for (int i = 0; i < items.length; i++) {
			pages.add(PageFragment.newInstance(items[i]));
		}
		adapter=new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(), pages);
	}

	@Override
	public void initView() {
		icon= (ImageView) rootView.findViewById(R.id.icon);
		pager = (MultiViewPager) rootView.findViewById(R.id.pager);
		timeButton = (Button) rootView.findViewById(R.id.changetime);
	}

	@Override
	public void initListener() {
		timeButton.setText("选择时间:" + DateUtil.formatDate(new Date(), "yyyy年MM月dd日 HH:mm"));

		timeButton.setOnClickListener(new TimePickerClickListener(this));

		setupPager();
	}

	public void setupPager() {

		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(5);
		// Integer division picks the middle: 5 labels give index 2, 4 labels give 2 and one label
		// gives 0. With an empty array, pages.get(0) has nothing to return.
		currentIndex=items.length/2;
		((PageFragment)pages.get(currentIndex)).setSelected(true);
		Glide.with(getActivity()).load(resIds[currentIndex]).into(icon);
		pager.setOnPageChangeListener(new ContentPageChangeListener(this));

		// Passing false jumps to the middle page without a scroll animation.
		pager.setCurrentItem(currentIndex, false);
	}



	public String getSelectedTime() {

		// Cuts off the five-character prefix written in initListener and adds ":00" so the text
		// matches the seconds pattern. It then reformats the result to the dash-separated pattern.
		// This relies on the button text still starting with that prefix.
		return DateUtil.reformatDate(timeButton.getText().toString().substring(5)+":00","yyyy年MM月dd日 HH:mm:ss","yyyy-MM-dd HH:mm:ss");
	}

	public String getSelectedItem() {
		return items[currentIndex];
	}

}
