/*
 * Returns a relation typed in by the user to the caller, as the "title" extra with result code
 * 200.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

final class SelectBetweenConfirmListener implements View.OnClickListener {
    private final SelectBetweenActivity activity;
    private final EditText input;
    private final View anchor;
    SelectBetweenConfirmListener(SelectBetweenActivity activity, EditText input, View anchor) {
        this.activity = activity;
        this.input = input;
        this.anchor = anchor;
    }
    @Override
    public void onClick(View view) {
        String title = input.getText().toString();
        // isNotBlank rejects both empty and whitespace-only text; in that case a snackbar anchored
        // on the given view asks for input and the screen stays open.
        if (org.apache.commons.lang.StringUtils.isNotBlank(title)) {
            Intent intent = new Intent();
            intent.putExtra("title", title);
            activity.setResult(200, intent);
            activity.finish();
        } else {
            activity.showSnackbarInView("请输入关系", anchor);
        }
    }
}
