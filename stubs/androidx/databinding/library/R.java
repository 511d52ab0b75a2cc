/*
 * Stand-in for the databinding library's R (see DataBindingComponent): its one id, the view tag
 * key under which a root view keeps its binding, declared by the app's res/values/ids.xml.
 */
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = com.beldavia.cbs.R.id.dataBinding;
    }
}
