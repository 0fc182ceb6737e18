/*
 * Maps an angle in degrees to one of four swipe directions.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.utils;

public enum PreviewDirection {

    up,
    down,
    left,
    right;

    /**
     * Each range includes its lower bound and excludes its upper one, so 45 gives up and 135 gives
     * left. The span from 135 to 225 falls through to left, and so do 360 and any negative angle,
     * because no branch covers them.
     */
    public static PreviewDirection get(double angle) {
        if (inRange(angle, 45, 135)) {
            return PreviewDirection.up;
        } else if (inRange(angle, 0, 45) || inRange(angle, 315, 360)) {
            return PreviewDirection.right;
        } else if (inRange(angle, 225, 315)) {
            return PreviewDirection.down;
        } else {
            return PreviewDirection.left;
        }
    }

    // Lower bound inclusive, upper bound exclusive
    private static boolean inRange(double angle, float init, float end) {
        return angle >= init && angle < end;
    }

}
