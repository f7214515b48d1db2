/*
 * Base for the GL programs that draw a video frame as a textured quad. buildProgram compiles and
 * links the subclass shaders, lets the subclass look up its handles, and fills the vertex and
 * texture-coordinate buffers; release deletes the textures and the program. Every GL call here
 * must run on the thread that owns the GL context. GL errors are logged and, when a listener is
 * set, passed to OpenglSupport.
 */
package com.lanberio.opengles;

import android.opengl.GLES20;

import com.lanberio.callback.OpenglSupport;
import com.lanberio.util.log.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL program that draws video frames on a quad. It is built on the GL thread (buildProgram);
 * subclasses give the shaders, look up their fields and upload the textures. The quad spans
 * halfWidth x halfHeight of the view, so a frame keeps its aspect ratio.
 */
public abstract class GLProgramBase {
    /**
     * Texture coordinates in the same order as the vertices (bottom-left, bottom-right, top-left,
     * top-right), mapped to (0,1), (1,1), (0,0), (1,0), so the first row of the uploaded frame
     * shows at the top.
     */
    private static final float[] COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * 0 means no program yet; buildProgram creates one only in that case.
     */
    protected int _program;
    /**
     * Both stay -1 until the subclass looks them up in initShaderField.
     */
    protected int _positionHandle = -1;
    protected int _coordHandle = -1;
    protected int _video_width;
    protected int _video_height;
    protected int videoShowingWidth;
    protected int videoShowingHeight;
    /**
     * Set by setVideoShowingWidthHeight so a subclass can recompute halfWidth and halfHeight
     * before the next draw; this class never clears it.
     */
    protected boolean videoShowingSizeChanged;
    /**
     * Half extents of the quad in normalized device coordinates: 1 fills the view, and 0.5 spans
     * only the middle half on that axis.
     */
    protected float halfWidth = 1f;
    protected float halfHeight = 1f;
    /**
     * Direct buffers in native byte order, which glVertexAttribPointer needs for client-side
     * arrays.
     */
    protected FloatBuffer _vertice_buffer;
    protected FloatBuffer _coord_buffer;
    private OpenglSupport openglSupport;
    /**
     * volatile so that a thread other than the one building or releasing sees the latest value.
     */
    private volatile boolean initSuccess;

    public abstract String getVertexShader();

    public abstract String getFragmentShader();

    public abstract void initShaderField();

    public abstract void drawFrame();

    public abstract int[] getTextures();

    public abstract boolean isNeedRelease();

    /**
     * Uploads and draws a planar YUV frame.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
    }

    /**
     * Uploads and draws an RGB frame.
     */
    public void buildTextures(ByteBuffer rgb, int width, int height) {
    }

    public boolean initScuuesss() {
        return initSuccess;
    }

    public void setOpenglSupport(OpenglSupport openglSupport) {
        this.openglSupport = openglSupport;
    }

    /**
     * Only records the size; the vertex buffer keeps its old extents until createBuffers runs
     * again on the GL thread.
     */
    public void setVideoShowingWidthHeight(int width, int height) {
        videoShowingWidth = width;
        videoShowingHeight = height;
        videoShowingSizeChanged = true;
    }

    /**
     * Takes effect at the next createBuffers.
     */
    public void resetHalfWidthHeight() {
        halfWidth = 1f;
        halfHeight = 1f;
    }

    public void buildProgram() {
        // A second call reuses the linked program but still reruns initShaderField and
        // createBuffers, which picks up new half extents.
        if (_program <= 0) {
            _program = createProgram(getVertexShader(), getFragmentShader());
        }
        // createProgram returns 0 on any create, compile or link failure.
        if (_program <= 0) {
            initSuccess = false;
            return;
        }
        // The handle lookup needs a linked program and comes after it; the buffers come next, and
        // the flag is set last, once everything is ready.
        initShaderField();
        createBuffers();
        initSuccess = true;
    }

    public void createBuffers() {
        // E.g. halfWidth 1 and halfHeight 0.5 cover the full width and the middle half of the
        // height.
        float[] vertices = {-halfWidth, -halfHeight, halfWidth, -halfHeight, -halfWidth, halfHeight, halfWidth, halfHeight};
        _vertice_buffer = floatBuffer(vertices);
        _coord_buffer = floatBuffer(COORDS);
    }

    /**
     * Frees what the GL thread built; nothing is freed (and no GL call made) before that.
     */
    public void release() {
        // Cleared first, so a caller polling initScuuesss stops drawing before the GL objects are
        // deleted.
        initSuccess = false;
        // When isNeedRelease is true, getTextures must return a non-null array.
        if (isNeedRelease()) {
            int[] textures = getTextures();
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
        // Resetting _program to 0 lets a later buildProgram create a new program and keeps a
        // second release from deleting it again.
        if (_program > 0) {
            GLES20.glDeleteProgram(_program);
            _program = 0;
        }
    }

    public void checkGlError(String op) {
        // glGetError returns and clears one pending error flag per call, so any other pending
        // flags surface at later checks.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            LogUtils.e("TYPE_REMOTE_VIDEO : ", op + ": glError " + error);
            // Without a listener the error is only logged.
            if (openglSupport != null) {
                openglSupport.unSupportUseOpenGL(op + ": glError " + error);
            }
        }
    }

    private int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either shader fails, the program is not built and the caller gets 0.
        if (vertexShader == 0 || pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, pixelShader);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link is logged and its program deleted, so callers get either 0 or a linked
        // program.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            LogUtils.e("TYPE_REMOTE_VIDEO : ", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A compile status of 0 is GL_FALSE; the info log is read before the shader is
            // deleted.
            if (compiled[0] == 0) {
                LogUtils.e("TYPE_REMOTE_VIDEO : ", "Could not compile shader " + shaderType + ":" + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // 4 bytes per float, so the 8 coordinates take 32 bytes; native order matches what the GL
        // driver reads.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, and resetting it to 0 lets GL read from the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }
}
