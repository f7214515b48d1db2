package com.lanberio.opengles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Draws RGB video frames: one RGB texture on the quad.
 */
public class GLprogramRGB extends GLProgramBase {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 vPosition;\n"
            + "attribute vec2 a_texCoord;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main(){\n"
            + "   gl_Position = vPosition;\n"
            + "   v_texCoord = a_texCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform sampler2D rgb_texture;\n"
            + "void main(){\n"
            + "   gl_FragColor = texture2D(rgb_texture, v_texCoord);\n"
            + "}\n";

    private int texture = -1;
    private int textureShader = -1;

    public GLprogramRGB(int index) {
        super();
    }

    @Override
    public String getVertexShader() {
        return VERTEX_SHADER;
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public void initShaderField() {
        _positionHandle = GLES20.glGetAttribLocation(_program, "vPosition");
        _coordHandle = GLES20.glGetAttribLocation(_program, "a_texCoord");
        textureShader = GLES20.glGetUniformLocation(_program, "rgb_texture");
        checkGlError("initShaderField");
    }

    @Override
    public void buildTextures(ByteBuffer rgb, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        GLES20.glUseProgram(_program);
        if (texture < 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
        }
        _video_width = width;
        _video_height = height;
        GLES20.glVertexAttribPointer(_positionHandle, 2, GLES20.GL_FLOAT, false, 8, _vertice_buffer);
        GLES20.glEnableVertexAttribArray(_positionHandle);
        GLES20.glVertexAttribPointer(_coordHandle, 2, GLES20.GL_FLOAT, false, 8, _coord_buffer);
        GLES20.glEnableVertexAttribArray(_coordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_BYTE, rgb);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glUniform1i(textureShader, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        checkGlError("glDrawArrays");
        GLES20.glDisableVertexAttribArray(_positionHandle);
        GLES20.glDisableVertexAttribArray(_coordHandle);
    }

    @Override
    public void drawFrame() {
    }

    @Override
    public int[] getTextures() {
        int[] textures = new int[]{texture};
        texture = -1;
        return textures;
    }

    @Override
    public boolean isNeedRelease() {
        boolean need = texture != -1;
        return need;
    }
}
