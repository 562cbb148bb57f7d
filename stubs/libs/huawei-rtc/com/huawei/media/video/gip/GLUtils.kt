// Stand-in for Huawei RTC SDK's GL helpers (com.huawei.media.video.gip).
package com.huawei.media.video.gip

import android.opengl.GLES20
import java.nio.ByteBuffer

object GLUtils {
    private const val MAP_W = 61
    private const val MAP_H = 59

    /**
     * A 59-row by 61-column elliptical weight template, 255 at the centre falling to 0 at the
     * ellipse's edge; filters place it in a larger lookup texture.
     */
    @JvmField
    val ELLIPSE_MAP: IntArray = IntArray(MAP_W * MAP_H) { i ->
        val dx = (i % MAP_W - (MAP_W - 1) / 2f) / (MAP_W / 2f)
        val dy = (i / MAP_W - (MAP_H - 1) / 2f) / (MAP_H / 2f)
        (255 * (1f - (dx * dx + dy * dy))).toInt().coerceIn(0, 255)
    }

    /** Uploads pixels as a texture of the given format, reusing textureId when it is one; returns the texture. */
    @JvmStatic
    fun loadTexture(pixels: ByteBuffer, width: Int, height: Int, format: Int, textureId: Int): Int {
        var id = textureId
        if (id <= 0) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            id = ids[0]
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, pixels)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        return id
    }
}
