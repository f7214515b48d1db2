/*
 * Classifies a drag by comparing the current point with the down point. setDownXY must be called
 * on each new touch, because it stores the origin and clears the kept direction.
 */
package com.lx.lanxiang_android.athtools.utils;

/**
 * Tells the direction of a finger move from where it went down: 1 up, 2 down, 3 left, 4 right,
 * 0 while it has moved less than MIN_DISTANCE. The first direction found is kept until actionUp.
 */
public class TouchUtils {
    public static final int MIN_DISTANCE = 100;
    private int downX;
    private int downY;
    private int direction;

    public void setDownXY(int x, int y) {
        downX = x;
        downY = y;
        direction = 0;
    }

    public int getDirection(int x, int y) {
        if (direction != 0) {
            return direction;
        }
        int dx = x - downX;
        int dy = y - downY;
        if (Math.abs(dx) < MIN_DISTANCE && Math.abs(dy) < MIN_DISTANCE) {
            return 0;
        }
        // The longer axis decides, and a tie goes to vertical: dx 150, dy -40 gives 4; dx 120, dy
        // -120 gives 1.
        if (Math.abs(dx) > Math.abs(dy)) {
            direction = dx > 0 ? 4 : 3;
        } else {
            direction = dy > 0 ? 2 : 1;
        }
        return direction;
    }

    public void actionUp() {
        direction = 0;
    }
}
