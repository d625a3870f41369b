/*
 * Feeding record page with two parts: a WheelView of the strings passed to newInstance, with one
 * preselected, and a button whose label holds the chosen record time. initListener needs the items
 * read in initParams and the views found in initView, so it must run after both. getSelectedItem
 * and getSelectedTime read the current choice back. The time is kept only in the button text.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.widget.Button;

import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseFragment;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.widget.WheelView;

import java.util.Date;

/** 喂养 */
public class FeedMilkFragment extends BaseFragment {


    WheelView wheelView;
    Button changeTimeButton;
    String[] items;
    /**
     * The wheel index to preselect, taken from the "select" argument.
     */
    int selectedIndex;

    public static FeedMilkFragment newInstance(String[] arr,int select){
        FeedMilkFragment feedMilkFragment = new FeedMilkFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("arr",arr);
        bundle.putInt("select",select);
        feedMilkFragment.setArguments(bundle);
        return feedMilkFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_milk_item;
    }

    @Override
    public void initParams() {
        items = getArguments().getStringArray("arr");
        selectedIndex = getArguments().getInt("select");
    }

    @Override
    public void initView() {
        wheelView = (WheelView)rootView.findViewById(R.id.wheelview);
        changeTimeButton = (Button)rootView.findViewById(R.id.changetime);
    }

    @Override
    public void initListener() {
        wheelView.setItems(items,selectedIndex);

        // The label starts as "选择时间:" plus the current time in "yyyy年MM月dd日 HH:mm" form, which is
        // the shape getSelectedTime parses.
        changeTimeButton.setText("选择时间:" + DateUtil.formatDate(new Date(),"yyyy年MM月dd日 HH:mm"));
        changeTimeButton.setOnClickListener(new FeedMilkClickListener(this));
        wheelView.setOnSelectionChangedListener(new WheelSelectionListener(this));

    }

    public String getSelectedItem(){
         // Indexes items by the wheel's current position, which must stay within the array.
         return items[wheelView.getSelection()];
    }

    public String getSelectedTime(){
        // substring(5) drops the five-character prefix "选择时间:", and ":00" adds seconds. A label
        // ending "08:30" therefore becomes "…08:30:00" before conversion to "yyyy-MM-dd HH:mm:ss".
        // This only works while the label keeps exactly that prefix and pattern.
        String str = changeTimeButton.getText().toString().substring(5)+":00";
        return DateUtil.reformatDate(str, "yyyy年MM月dd日 HH:mm:ss", "yyyy-MM-dd HH:mm:ss");

    }
}
