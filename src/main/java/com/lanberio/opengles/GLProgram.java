/*
 * A shader program for planar YUV 4:2:0 frames: Y is uploaded at full size and U and V at half
 * width and half height as luminance textures, and the fragment shader converts them to RGB with a
 * fixed matrix. GLProgramBase supplies the compiled _program, the vertex and coordinate buffers,
 * the half-extent values and checkGlError. This class supplies the shader sources and looks up
 * locations in initShaderField. It does all uploading and drawing inside buildTextures, so
 * drawFrame is left empty. Textures are created on first use and replaced when the frame size
 * changes.
 */
package com.lanberio.opengles;

import android.opengl.GLES20;

import com.lanberio.util.log.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GLProgram extends GLProgramBase {

    /**
     * U and V are shifted by -0.5 to centre chroma on zero, and the column-major mat3 gives R = Y
     * + 1.13983V, G = Y − 0.39465U − 0.58060V, B = Y + 2.03211U; for example Y = 0.5 with U = V =
     * 0.5 gives grey (0.5, 0.5, 0.5).
     */
    private String FRAGMENT_SHADER = ""
            + "#ifdef GL_ES                                       \n"
            + "precision highp float;                             \n"
            + "#endif                                             \n"
            + "varying vec2 v_texCoord;                           \n"
            + "uniform sampler2D y_texture;                       \n"
            + "uniform sampler2D u_texture;                      \n"
            + "uniform sampler2D v_texture;                      \n"
            + "void main (void){                                  \n"
            + "vec3 yuv;"
            + "vec3 rgb;"
            + "yuv.r = texture2D(y_texture,v_texCoord).r;\n"
            + "yuv.g = texture2D(u_texture,v_texCoord).r - 0.5;"
            + "yuv.b = texture2D(v_texture,v_texCoord).r - 0.5;"
            + " rgb = mat3(1.0,     1.0,    1.0,"
            + "0.0,-0.39465,2.03211,"
            + "1.13983,-0.58060,0.0)*yuv;"
            + "gl_FragColor = vec4(rgb, 1.0);"
            + "}                                                  \n";

    /**
     * Positions pass through unchanged; the attribute names must match the lookups in
     * initShaderField.
     */
    private String VERTEX_SHADER = ""
            + "attribute vec4 vPosition;\n"
            + "attribute vec2 a_texCoord;                         \n"
            + "varying vec2 v_texCoord;                           \n"
            + "void main(){                                       \n"
            + "   gl_Position = vPosition;                       \n"
            + "   v_texCoord = a_texCoord;                        \n"
            + "}                                                  \n";

    /**
     * Texture names stay -1 until buildTextures generates them; isNeedRelease reads textureY
     * alone.
     */
    private int textureY = -1;
    private int textureU = -1;
    private int textureV = -1;
    /**
     * Sampler uniform locations, filled by initShaderField.
     */
    private int textureShaderY  = -1;
    private int textureShaderU = -1;
    private int textureShaderV = -1;

    /**
     * @param p_index must be 0 to 4
     */

    public GLProgram(int p_index) {
        super();
        // Out-of-range indexes throw a RuntimeException; a valid index is not otherwise used here.
        if (p_index < 0 || p_index > 4) {
            throw new RuntimeException(
                    "Index can only be 0 to 4");
        }
        setup();
    }

    public void setup(){
    }

    @Override
    public String getVertexShader() {
        return VERTEX_SHADER;
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Uploads a single-channel (luminance) plane into the given texture
     */
    private void bindTexture(int texture, Buffer buffer, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        checkGlError("glBindTexture");
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
        checkGlError("glTexImage2D");
        // Linear filtering without mipmaps and clamp-to-edge wrapping are what OpenGL ES 2.0
        // requires for textures whose sizes are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkGlError("glTexParameteri");
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGlError("glTexParameteri");
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameteri");
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameteri");
    }

    /**
     * Adjusts the drawing area to the video aspect ratio when it differs from the view's
     */
    private void resetViewsizeByVideoResolution() {
        // Only runs once the view size is known. Example: view 1920x1080 (1.78) and video 640x480
        // (1.33) differ, so scaledHeight = 1920*480/640 = 1440 > 1080, halfHeight = 1 and
        // halfWidth becomes 480/640 of its reset value; in a 1080x1920 view, scaledHeight = 810
        // fits and halfHeight = 0.75*halfWidth.
        if (videoShowingWidth != 0 && videoShowingHeight != 0) {
            if (Math.abs((float) videoShowingWidth / videoShowingHeight - (float) _video_width / _video_height) >= 0.02f) {
                resetHalfWidthHeight();
                int scaledHeight = videoShowingWidth * _video_height / _video_width;
                halfHeight = _video_height * halfWidth / _video_width;
                if (scaledHeight > videoShowingHeight) {
                    halfHeight = 1.0f;
                    halfWidth = halfWidth * _video_height / _video_width;
                }
                createBuffers();
            }
            // The flag is cleared even when the ratios match, so the layout is computed again only
            // after the next view size change.
            videoShowingSizeChanged = false;
        }
    }


    /**
     * Set up textures
     *
     * @param y  y byte buffer for texture
     * @param u  u byte buffer for texture
     * @param v  v byte buffer for texture
     * @param w  width of texture
     * @param h  height of texture
     */
    @Override
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h) {
        if (w > 0 && h > 0) {
            GLES20.glUseProgram(_program);
            checkGlError("glUseProgram");

            // The video size is stored before resetViewsizeByVideoResolution because that method
            // reads _video_width and _video_height.
            boolean videoSizeChanged = (w != _video_width || h != _video_height);
            if (videoSizeChanged||videoShowingSizeChanged) {
                _video_width = w;
                _video_height = h;
                LogUtils.d("TYPE_REMOTE_VIDEO : ", "buildTextures videoSizeChanged: w=" + _video_width + " h=" + _video_height);
                resetViewsizeByVideoResolution();
            }

            // (re)creating the Y, U and V textures
            if (textureY < 0 || videoSizeChanged) {
                // Existing textures are deleted before the new set is generated, so a size change
                // replaces all three names.
                if (textureY >= 0) {
                    LogUtils.d("TYPE_REMOTE_VIDEO : ", "glDeleteTextures YUV");
                    GLES20.glDeleteTextures(3, new int[]{textureY, textureU, textureV}, 0);
                    checkGlError("glDeleteTextures");
                }
                int[] textures = new int[3];
                GLES20.glGenTextures(3, textures, 0);
                checkGlError("glGenTextures");
                textureY = textures[0];
                LogUtils.d("TYPE_REMOTE_VIDEO : ", "glGenTextures Y = " + textureY);
                textureU = textures[1];
                LogUtils.d("TYPE_REMOTE_VIDEO : ", "glGenTextures U = " + textureU);
                textureV = textures[2];
                LogUtils.d("TYPE_REMOTE_VIDEO : ", "glGenTextures V = " + textureV);
                // The single-byte plane rows are tightly packed; with alignment 1 a chroma width
                // such as 90 (video 180 wide) is read correctly instead of as 92-byte rows.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }

            // Two floats per vertex, a stride of 8 bytes, for both position and texture
            // coordinate; the four vertices drawn as a triangle strip form the quad.
            GLES20.glVertexAttribPointer(_positionHandle, 2, GLES20.GL_FLOAT, false, 8, _vertice_buffer);
            checkGlError("glVertexAttribPointer _positionHandle");
            GLES20.glEnableVertexAttribArray(_positionHandle);
            checkGlError("glEnableVertexAttribArray");
            GLES20.glVertexAttribPointer(_coordHandle, 2, GLES20.GL_FLOAT, false, 8, _coord_buffer);
            checkGlError("glVertexAttribPointer _coordHandle");
            GLES20.glEnableVertexAttribArray(_coordHandle);
            checkGlError("glEnableVertexAttribArray");


            // building texture for Y data
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // A plane is uploaded only when its length matches: for 640x480, Y must be 307200
            // bytes and U and V 76800 each, uploaded at 320x240; a mismatched plane leaves its
            // texture as it was.
            if (y.limit() == w * h) {
                bindTexture(textureY, y, w, h);
            }
            // Each sampler uniform gets the unit chosen by its glActiveTexture call: Y 0, U 1, V
            // 2.
            GLES20.glUniform1i(textureShaderY, 0);
            checkGlError("textureShaderY");
            // building texture for U data

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            if (u.limit() == w * h / 4) {
                bindTexture(textureU, u, w / 2, h / 2);
            }
            GLES20.glUniform1i(textureShaderU, 1);
            checkGlError("textureShaderUV");

            // building texture for V data
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            if (v.limit() == w * h / 4) {
                bindTexture(textureV, v, w / 2, h / 2);
            }
            GLES20.glUniform1i(textureShaderV, 2);
            checkGlError("textureShaderV");

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            checkGlError("glDrawArrays");
            // glFinish blocks until the GPU has completed the draw, before the attribute arrays
            // are disabled.
            GLES20.glFinish();

            GLES20.glDisableVertexAttribArray(_positionHandle);
            GLES20.glDisableVertexAttribArray(_coordHandle);
        }
    }

    /**
     * Drawing already happens at the end of buildTextures.
     */
    @Override
    public void drawFrame() {

    }

    /*
     * (non-Javadoc)
     * @see com.lanberio.opengles.GLProgramBase#initShaderField()
     */
    @Override
    public void initShaderField() {
        // Only vPosition is checked for -1, and a missing one throws; a_texCoord and the sampler
        // locations are stored as returned.
        _positionHandle = GLES20.glGetAttribLocation(_program, "vPosition");
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "_positionHandle = " + _positionHandle);
        checkGlError("glGetAttribLocation vPosition");
        if (_positionHandle == -1) {
            throw new RuntimeException(
                    "Could not get attribute location for vPosition");
        }
        _coordHandle = GLES20.glGetAttribLocation(_program, "a_texCoord");
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "_coordHandle = " + _coordHandle);
        checkGlError("glGetAttribLocation a_texCoord");
        textureShaderY = GLES20.glGetUniformLocation(_program, "y_texture");
        checkGlError("glGetUniformLocation");
        textureShaderU = GLES20.glGetUniformLocation(_program, "u_texture");
        checkGlError("glGetUniformLocation");
        textureShaderV = GLES20.glGetUniformLocation(_program, "v_texture");
        checkGlError("glGetUniformLocation");
    }

    @Override
    public boolean isNeedRelease() {
        // Textures count as present exactly when textureY holds a generated name.
        boolean isNeedRelease = (textureY != -1);
        return isNeedRelease;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int[] getTextures() {
        // Marking Y as -1 makes isNeedRelease return false and makes the next buildTextures
        // generate a new set of textures.
        int[] textures = new int[]{textureY, textureU, textureV};
        textureY = -1;
        return textures;
    }
}
