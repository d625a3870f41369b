package com.quavoto.baby.core;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows an invite code in upper case as it is typed; the code is saved upper-cased too.
 */
public class ShareCodeTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
