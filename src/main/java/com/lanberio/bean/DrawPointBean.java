/*
 * One drawing point with float coordinates, compared by exact value.
 */
package com.lanberio.bean;

import java.io.Serializable;

public class DrawPointBean implements Serializable{
    public float drawX;
    public float drawY;

    public DrawPointBean(float drawX, float drawY) {
        this.drawX = drawX;
        this.drawY = drawY;
    }

    public DrawPointBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof DrawPointBean) {
            DrawPointBean pointTemp = (DrawPointBean) obj;
            // Exact float comparison, so points that differ by any rounding are unequal.
            return pointTemp.drawX == this.drawX && pointTemp.drawY == this.drawY;
        }

        return false;
    }

    /**
     * For example, (2.5, 4) hashes to 10, and (0.5, 0.9) truncates to 0.
     */
    @Override
    public int hashCode() {
        // derived only from the coordinates so equal points hash alike
        return (int) (this.drawX*this.drawY);
    }
}
