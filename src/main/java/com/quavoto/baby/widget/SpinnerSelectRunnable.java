/*
 * Runnable that, when run, calls selectNow on the given MaterialSpinner with the position captured
 * at construction.
 */
package com.quavoto.baby.widget;

class SpinnerSelectRunnable implements Runnable {
    final MaterialSpinner spinner;
    final int position;

    SpinnerSelectRunnable(MaterialSpinner spinner, int position) {
        this.spinner = spinner;
        this.position = position;
    }

    @Override
    public void run() {
        this.spinner.selectNow(this.position);
    }
}
