/*
 * Record page showing an icon, an optional content text and a button whose label carries the
 * record time. newInstance stores the drawable id and content in arguments. initParams reads them,
 * initView finds the views and initListener fills them, so they must run in that order. Tapping
 * the button opens a time picker through TimeButtonClickListener, and the chosen time lives only
 * in the label.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseFragment;
import com.quavoto.baby.util.DateUtil;

import org.apache.commons.lang.StringUtils;

import java.util.Date;

public class TimeRecordFragment extends BaseFragment {

    Button changeTimeButton;
    TextView contentView;
    ImageView icon;
    String content;
    int resId;


    public static TimeRecordFragment newInstance(int resId,String content){
        TimeRecordFragment timeRecordFragment = new TimeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resId",resId);
        bundle.putString("content",content);
        timeRecordFragment.setArguments(bundle);
        return timeRecordFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_record_layout;
    }

    @Override
    public void initParams() {
        resId = getArguments().getInt("resId");
        content = getArguments().getString("content");
    }

    @Override
    public void initView() {
        icon = (ImageView)rootView.findViewById(R.id.icon);
        changeTimeButton = (Button)rootView.findViewById(R.id.changetime);
        contentView = (TextView)rootView.findViewById(R.id.content);
    }

    @Override
    public void initListener() {
        // Blank content leaves the layout's own text in the view.
        if(StringUtils.isNotBlank(content)){
            contentView.setText(content);
        }

        Glide.with(getActivity()).load(Integer.valueOf(resId)).into(icon);
        // The initial label uses the current time in the "yyyy年MM月dd日 HH:mm" form that
        // getSelectedTime parses.
        changeTimeButton.setText("选择时间:" + DateUtil.formatDate(new Date(),"yyyy年MM月dd日 HH:mm"));
        changeTimeButton.setOnClickListener(new TimeButtonClickListener(this));
    }

    public String getSelectedTime(){
        // Drops the five-character "选择时间:" prefix and appends ":00", so a label ending "08:30"
        // becomes "…08:30:00". It is then converted to "yyyy-MM-dd HH:mm:ss", which depends on the
        // label keeping exactly that prefix and pattern.
        String str = changeTimeButton.getText().toString().substring(5)+":00";
        return DateUtil.reformatDate(str, "yyyy年MM月dd日 HH:mm:ss", "yyyy-MM-dd HH:mm:ss");

    }
}
