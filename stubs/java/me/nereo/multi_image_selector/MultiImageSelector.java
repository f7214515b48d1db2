// Stand-in for MultiImageSelector (me.nereo.multi_image_selector), which no registry serves:
// opens MultiImageSelectorActivity for a result; the picked paths come back in the extra
// "select_result" (a String ArrayList).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends only the single flag; the library also sends camera, count and preselection extras and
 * checks storage permission first.
 */
public class MultiImageSelector {
    private boolean single;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** This stand-in offers no camera entry, whatever is asked. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** One image only: the first tap returns it. */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SINGLE, single);
        activity.startActivityForResult(intent, requestCode);
    }
}
