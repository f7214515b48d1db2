/*
 * Opens a camera, sets its preview size, NV21 format and frame-rate range, and delivers each
 * preview frame with an orientation code to a FrameCallback. The preview renders to an offscreen
 * SurfaceTexture, so no view is needed. Frames arrive in a single callback buffer that
 * onPreviewFrame hands back to the camera after each call. startPublishVideo and stopPublishVideo
 * are synchronized. Switching camera or preview restarts the whole session, and the orientation
 * follows the cameraId and isLand values last set.
 */
package com.lanberio.media.publisher;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class VideoPublisher implements Camera.PreviewCallback {
	private static final String TAG = "VideoPublisher";
	private WindowManager windowManager;
	private Camera mCamera;
	/**
	 * These are static, so a size chosen when 320x240 is unsupported stays in effect for later
	 * starts and for other instances.
	 */
	public static int CURRENT_WIDTH = 320;
	public static int CURRENT_HEIGHT = 240;

	private int minWidth = 176;

	private int minHeight = 144;
	private Camera.CameraInfo info;

	private FrameCallback cb;

	private boolean isPause;

	/**
	 * Camera frame rates are given in thousandths of a frame per second, so this value means 15
	 * fps.
	 */
	private static final int PREVIEWFPS = 15 * 1000;

	private Context mcontext;

	private byte[] buffer;

	private SurfaceTexture mCameraView;

	private int cameraId = 1;
	private boolean isLand = true;

	private boolean ischange = false;
	private boolean isPushing = false;

	public VideoPublisher(Context context) {
		this.mcontext = context;
		windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
		mCameraView = new SurfaceTexture(1);
	}

	/**
	 * Combines the display rotation with the camera's mounting angle and facing, read from info,
	 * which setCameraDisplayOrientation must fill first. An unknown rotation counts as 0.
	 */
	private int getDisplayOrientation() {

		if (windowManager == null) {
			return 0;
		}
		int degrees = 0;
		int result = 0;

		switch (windowManager.getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		if (isLand) {
			// Example: a landscape front camera with orientation 270 at rotation 0 gives 270,
			// which then becomes (360 - 270) % 360 = 90.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// 前置相机旋转角度是逆时针计算的.
				result = (info.orientation + degrees) % 360;
				// 进行镜像, 人左右对换.
				result = (360 - result) % 360;
			} else {
				// 后置相机逆时针旋转.
				result = (info.orientation - degrees + 360) % 360;
				// 后置相机左右不对调.
				result = (360 - result) % 360;
			}
		} else {
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				// Java's % keeps the sign, so orientation 0 at rotation 90 gives -90; the next
				// line turns that into (360 + 90) % 360 = 90.
				result = (info.orientation - degrees) % 360;
				result = (360 - result) % 360;
			} else {
				result = (info.orientation - degrees + 180) % 360;
			}
		}
		return result;
	}

	/**
	 * Picks the supported size within 0.1 of 4:3 whose height is closest to 3. For heights above 3
	 * that is the smallest such height: 320x240 beats 640x480, and 1280x720 is excluded by its
	 * ratio. If no size is near 4:3, the smallest height of any ratio is taken; ties keep the
	 * earlier size.
	 */
	private Camera.Size getExceptVideoSize() {
		List<Camera.Size> sizeList = mCamera.getParameters().getSupportedPreviewSizes();
		int exceptHeight = 3;
		double exceptRatio = (double) 4 / 3;
		double minHeightDiff = Double.MAX_VALUE;
		double ratioDiff = 0.1;
		Camera.Size bestSize = null;

		if (sizeList == null) {
			return null;
		}

		for (Camera.Size size : sizeList) {
			if (Math.abs((double) size.width / size.height - exceptRatio) <= ratioDiff) {
				if (Math.abs(size.height - exceptHeight) < minHeightDiff) {
					bestSize = size;
					minHeightDiff = Math.abs(size.height - exceptHeight);
				}
			}
		}

		if (bestSize == null) {
			minHeightDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizeList) {
				if (Math.abs(size.height - exceptHeight) < minHeightDiff) {
					// 选取高度差最小的.
					bestSize = size;
					minHeightDiff = Math.abs(size.height - exceptHeight);
				}
			}
		}
		return bestSize;
	}

	/**
	 * Returns an exact 15-15 fps range if one is listed. Otherwise it returns the listed range
	 * whose upper bound is nearest 15 fps, taking the first on ties. An empty list makes get(0)
	 * throw, which startPublishVideo catches.
	 */
	private int[] getSuperPreFpsRange(Camera.Parameters cameraParameters) {
		int[] fpsRange = new int[2];
		int nowDif = Integer.MAX_VALUE;
		int nowDifIndex = 0;
		List<int[]> preFpsRange = cameraParameters.getSupportedPreviewFpsRange();

		for (int i = 0; i < preFpsRange.size(); i++) {
			int[] curFpsRange = preFpsRange.get(i);

			if (curFpsRange[0] == PREVIEWFPS && curFpsRange[1] == PREVIEWFPS) {
				fpsRange[0] = curFpsRange[0];
				fpsRange[1] = curFpsRange[1];
				return fpsRange;
			} else {
				int dif = Math.abs(curFpsRange[1] - PREVIEWFPS);
				if (dif < nowDif) {
					nowDifIndex = i;
					nowDif = dif;
				}
			}
		}

		return preFpsRange.get(nowDifIndex);

	}

	// 切换预览
	public void changePreview() {
		ischange = !ischange;
		stopPublishVideo();
		startPublishVideo();
	}

	/**
	 * Opens and releases the default camera, not cameraId, as an access probe. On failure it calls
	 * cameraOpenFail and returns false.
	 */
	public boolean checkPermission() {

		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		}
		catch(Exception e) {
			canUse = false;
			if (cb != null) {
				cb.cameraOpenFail();
			}
		}
		finally {
			if (mCamera != null) {
				try {
					mCamera.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return canUse;

	}

	public void exchangeCamera(int cid) {
		cameraId = cid;
		stopPublishVideo();
		startPublishVideo();
	}

	public int getPreViewHeight() {
		return CURRENT_HEIGHT;
	}

	public int getPreViewWidth() {
		return CURRENT_WIDTH;
	}

	public void isLand(boolean isL) {
		isLand = isL;
		try {

			if (mCamera != null) {

				int i = setCameraDisplayOrientation(cameraId);
				// Angles 1 to 179 all map to 90. Otherwise 0 stays 0 and 180 stays 180, while 270
				// becomes 90.
				if (i > 0 && i < 180) {
					mCamera.setDisplayOrientation(90);
				} else {
					mCamera.setDisplayOrientation(i == 0 ? 0 : 360 - i);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPushing() {
		return isPushing;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		if (cb != null&&!isPause) {
			// The angle is recomputed from the camera info on every frame.
			int degree = setCameraDisplayOrientation(cameraId);
			if (degree!=0){
				// The string append puts a 1 after the decimal angle: degree 90 gives 2701, and
				// degree 0 gives just 1.
				cb.onPreviewFrame(data, data.length,Integer.valueOf(360-degree+"1"));
			}else {
				cb.onPreviewFrame(data,data.length,Integer.valueOf("1"));
			}

		}

		// Handing the buffer back after the callback lets the camera fill it with the next frame,
		// so data is valid only during the call.
		mCamera.addCallbackBuffer(buffer);

	}

	public int setCameraDisplayOrientation(int cid) {
		info = new Camera.CameraInfo();
		Camera.getCameraInfo(cid, info);
		return getDisplayOrientation();

	}

	public void setFrameCallback(FrameCallback cb) {
		this.cb = cb;
	}

	public void setPause(boolean pause) {
		isPause=pause;
	}
	
	synchronized public void startPublishVideo() {

		// Checked before the access probe, so a call while a camera is already open does nothing.
		if (mCamera != null)
			return;
		if(!checkPermission()) return;
		if (Camera.getNumberOfCameras() < 1)
			return;



		try {
			mCamera = Camera.open(cameraId);
			Camera.Parameters parameters = mCamera.getParameters();
			List<Camera.Size> supportedSize = parameters.getSupportedPreviewSizes();
			Camera.Size targetPreSize = mCamera.new Size(CURRENT_WIDTH,CURRENT_HEIGHT);
			// Camera.Size compares width and height, so this checks whether the current size is
			// listed.
			if (!supportedSize.contains(targetPreSize)) {
				final Camera.Size exceptVideoSize = getExceptVideoSize();
				if(exceptVideoSize!=null){
					CURRENT_HEIGHT = exceptVideoSize.height;
					CURRENT_WIDTH = exceptVideoSize.width;
				}
			}
			String s0="startPublishVideo: width="+CURRENT_WIDTH+",height="+CURRENT_HEIGHT;
			// Set preview size.
			parameters.setPreviewSize(CURRENT_WIDTH, CURRENT_HEIGHT);
			// NV21 uses 12 bits per pixel, so 320x240 gives 115200 bytes.
			buffer = new byte[CURRENT_WIDTH * CURRENT_HEIGHT * 3 / 2];
			parameters.setPreviewFormat(ImageFormat.NV21);
			int[] preFpsRange = getSuperPreFpsRange(parameters);
			String s1="preFpsRange: "+preFpsRange[0]+" "+preFpsRange[1];
			parameters.setPreviewFpsRange(preFpsRange[0], preFpsRange[1]);
			mCamera.addCallbackBuffer(buffer);
			int i = setCameraDisplayOrientation(cameraId);

			if (i > 0 && i < 180) {
				mCamera.setDisplayOrientation(90);
			} else {
				mCamera.setDisplayOrientation(i == 0 ? 0 : 360 - i);
			}
			mCamera.setParameters(parameters);
		} catch (Exception e) {

			// Releases the half-configured camera so a later start can open it again.
			stopPublishVideo();
			e.printStackTrace();
			if (cb != null) {
				cb.cameraOpenFail();
			}
			return;
		}
		mCamera.setPreviewCallbackWithBuffer(this);

		try {
			mCamera.setPreviewTexture(mCameraView);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
		isPushing = true;



	}

	synchronized public void stopPublishVideo() {
		try {
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			isPause = false;
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Cleared even if releasing the camera threw.
		isPushing = false;
	}

	public interface FrameCallback {
		void onPreviewFrame(byte[] data, int len, int orientation);

		void cameraOpenFail();

	}

}
