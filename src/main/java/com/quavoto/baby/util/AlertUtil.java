/*
 * Shows a dialog with a fixed title, the given message and one confirm button; nothing is returned
 * to the caller.
 */
package com.quavoto.baby.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 弹窗
 *
 */
public class AlertUtil {

	public static void showMessageDialog(Context context, String message) {

		MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title("提示").content(message).positiveText("确定");

        builder.show();
        
    }
}
