/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): renderer settings: scaling, renderer events, the drawer, and the measuring of a view for a frame size.
 */
package org.webrtc;

import android.graphics.Point;
import android.view.View;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int width, int height, int rotation);
    }

    public interface GlDrawer {
    }

    /** Measures a view to the given specs; with a frame size it keeps the frame's aspect when fitting. */
    public static class VideoLayoutMeasure {
        private ScalingType scalingType = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            this.scalingType = scalingType;
        }

        /**
         * Keeps only the second type; the library picks between the two by whether frame and view
         * orientations match.
         */
        public void setScalingType(ScalingType mirrored, ScalingType normal) {
            this.scalingType = normal;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int width = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int height = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            // BALANCED fits like FIT here; the library lets BALANCED crop part of the frame.
            if (frameWidth == 0 || frameHeight == 0 || width == 0 || height == 0
                    || scalingType == ScalingType.SCALE_ASPECT_FILL) {
                return new Point(width, height);
            }
            float frameAspect = frameWidth / (float) frameHeight;
            if (width / (float) height > frameAspect) {
                width = Math.round(height * frameAspect);
            } else {
                height = Math.round(width / frameAspect);
            }
            return new Point(width, height);
        }
    }
}
