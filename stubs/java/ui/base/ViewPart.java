// Stand-in for the UI-part library's ViewPart (origin unknown, not served by any registry): a piece of a screen bound to a view of the activity by its id.
package ui.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public abstract class ViewPart {
    private Activity activity;
    private View rootView;

    /** The id of the view in the activity's layout that this part takes over. */
    public abstract int getRootViewId();

    protected void initViews() {
    }

    protected void initEvents() {
    }

    /** Binds the part to its root view in the activity, then sets up its views and events. */
    public void attach(Activity activity) {
        this.activity = activity;
        rootView = activity.findViewById(getRootViewId());
        if (rootView == null) {
            throw new IllegalStateException("no view with the root id of " + getClass().getName());
        }
        initViews();
        initEvents();
    }

    public Activity getActivity() {
        return activity;
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /** Returns true when the part handled the back press. */
    protected boolean onBackPressed() {
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called by UiBlocker with the activity's back press. */
    public final boolean dispatchBackPressed() {
        return onBackPressed();
    }

    /** Called by UiBlocker with the activity's results. */
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
