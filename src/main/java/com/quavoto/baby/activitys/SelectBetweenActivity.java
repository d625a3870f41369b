/*
 * Shows a fixed list of family relation names and lets the user either tap one or open a dialog to
 * type a custom relation. onCreate builds the adapter before the views are wired so that
 * bindListeners can attach it. List taps, the submit button and the dialog's two buttons each hand
 * this activity to a separate listener class, which carries out the action.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.widget.TouchFeedbackListener;

public class SelectBetweenActivity extends SwipeBackActivity {
    ListView listView;
    TextView submitView;
    ArrayAdapter<String> adapter;
    /**
     * The adapter is built straight from this array, so a row's position in the list equals its
     * index here.
     */
    String[] relationNames = new String[]{"爷爷", "奶奶", "外婆", "外公", "叔叔", "阿姨", "婶婶",
            "姑妈", "姑父"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_between_layout);
        // initAdapter must run before bindListeners, which hands this adapter to the list; the
        // other order would set a null adapter.
        initAdapter();
        initViews();
        bindListeners();
    }

    public void initAdapter() {
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, relationNames);
    }

    public void initViews() {
        ((TextView) findViewById(R.id.title)).setText("选择与宝宝的关系");
        listView = (ListView) findViewById(R.id.listview);
        submitView = (TextView) findViewById(R.id.submit);
        submitView.setOnTouchListener(new TouchFeedbackListener(submitView));
    }

    public void bindListeners() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectBetweenItemClickListener(this));
        submitView.setOnClickListener(new SelectBetweenCustomRelationListener(this));
    }

    public void showCustomRelationDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_select_between_layout, null);
        TextView cancelView = (TextView) v.findViewById(R.id.cancel);
        TextView sureView = (TextView) v.findViewById(R.id.sure);
        EditText input = (EditText) v.findViewById(R.id.ed);
        // The dialog is shown before its buttons get listeners. The cancel listener receives the
        // dialog so it can close it, while the confirm listener receives the input field and the
        // inflated view instead of the dialog.
        MaterialDialog dialog =
                new MaterialDialog.Builder(this)
                        .title("自定义关系")
                        .customView(v, false).show();
        cancelView.setOnClickListener(new DialogDismissListener(this, dialog));
        sureView.setOnClickListener(new SelectBetweenConfirmListener(this, input, v));
    }


    public void onBack(View v) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen but still falls through to the superclass call, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home)
            SelectBetweenActivity.this.finish();
        return super.onOptionsItemSelected(item);
    }
}
