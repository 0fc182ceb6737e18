// Small replacement for the old support library (com.android.support, off the class path), so that AHBottomNavigation links.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
}
