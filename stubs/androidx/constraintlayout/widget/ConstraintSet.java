/*
 * Stand-in for androidx ConstraintLayout's ConstraintSet (an AAR that Maven Central does not
 * serve). The app only declares a field of this type and never calls it.
 */
package androidx.constraintlayout.widget;

public class ConstraintSet {
}
