/*
 * Stand-in for androidx databinding's runtime (an AAR that Maven Central does not serve): the
 * component a binding may be given; the app declares no binding adapters that need one.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
