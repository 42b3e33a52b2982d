// Stand-in for Material Components' SwipeDismissBehavior (material's resources cannot be linked by
// Debian's aapt): only the fields the app sets, under the names its code uses.
package com.google.android.material.behavior;

public class SwipeDismissBehavior {
    /** Swipe distance, as a fraction of the view width, at which fading starts (e) and ends (f). */
    public float e, f;
    /** Swipe direction: 0 start to end, 1 end to start, 2 any. */
    public int c;
}
