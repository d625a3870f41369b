// Stand-in for the UI-part library's UiBlocker (origin unknown, not served by any registry): attaches ViewParts to an activity and forwards its events to them.
package ui.block;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ui.base.ViewPart;

public class UiBlocker {
    private final Activity activity;
    private final List<ViewPart> parts = new ArrayList<>();

    public UiBlocker(Activity activity) {
        this.activity = activity;
    }

    public void showFragment(ViewPart part) {
        part.attach(activity);
        parts.add(part);
    }

    /** Offers the back press to the parts, the last shown first; true when one handled it. */
    public boolean onBackPressed() {
        for (int i = parts.size() - 1; i >= 0; i--) {
            if (parts.get(i).dispatchBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ViewPart part : new ArrayList<>(parts)) {
            part.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        parts.clear();
    }
}
