/*
 * Stand-in for androidx databinding's DataBinderMapper (see DataBindingComponent): picks the
 * binding class for a layout. The app's DataBinderMapperImpl lists its layouts.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
