// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry serves:
// the code only declares a field of this type, so a plain frame is enough.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain frame: no swipe-back gesture, unlike the library's layout.
 */
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
