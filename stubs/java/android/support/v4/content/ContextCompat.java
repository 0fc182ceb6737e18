// Small replacement for the old support library (com.android.support, off the class path), so that AHBottomNavigation links.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
