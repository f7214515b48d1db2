/*
 * A GLSurfaceView that holds a GLFrameRenderer and a RenderInfo record for the stream it shows.
 * Both are plain references set and read by other code, and setOpenGLRender stores the renderer
 * without calling setRenderer.
 */
package com.lanberio.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLFrameSurface extends GLSurfaceView {
	
	private GLFrameRenderer mRender = null;
	
	private RenderInfo renderInfo = null;

	public GLFrameSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GLFrameSurface(Context context) {
		super(context);
	}
	
	public void setOpenGLRender(GLFrameRenderer render){
		this.mRender = render;
	}
	
	public void setRenderInfo(RenderInfo info) {
		this.renderInfo = info;
	}
	
	public GLFrameRenderer getOpenGLRender(){
		return mRender;
	}
	
	public RenderInfo getRenderInfo() {
		return renderInfo;
	}
	
	public static class RenderInfo {

		public RenderInfo(int renderHandle, String uid, int roleType) {
			this.renderHandle = renderHandle;
			this.uid = uid;
			this.roleType = roleType;
		}

		/**
		 * -1 means the size has not been set yet through setWidth or setHeight.
		 */
		public int width = -1;

		public int height = -1;

		public int renderHandle;

		public String uid;

		public int roleType;

		/**
		 * The constructor does not set this field, so it stays null until code assigns it
		 * directly.
		 */
		public String streamId;

		public void setWidth(int width) {
			this.width = width;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
}
