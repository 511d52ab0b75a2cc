/*
 * Stand-in for androidx ConstraintLayout's Group (an AAR that Maven Central does not serve). The
 * real Group shows and hides the views named in its app:constraint_referenced_ids; app:
 * attributes cannot be used here, so the stand-in holds those views as its children and they
 * follow its visibility.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Group extends FrameLayout {
    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Group(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
