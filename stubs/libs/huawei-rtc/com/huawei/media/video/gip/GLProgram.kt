// Stand-in for Huawei RTC SDK's GLProgram (com.huawei.media.video.gip).
package com.huawei.media.video.gip

import android.opengl.GLES20

/** A linked vertex + fragment shader program. */
class GLProgram internal constructor(vertexShader: String, fragmentShader: String) {
    internal val id: Int = GLES20.glCreateProgram()

    init {
        GLES20.glAttachShader(id, compile(GLES20.GL_VERTEX_SHADER, vertexShader))
        GLES20.glAttachShader(id, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader))
        GLES20.glLinkProgram(id)
    }

    fun getUniformLocation(name: String): Int = GLES20.glGetUniformLocation(id, name)

    internal fun getAttribLocation(name: String): Int = GLES20.glGetAttribLocation(id, name)

    internal fun use() = GLES20.glUseProgram(id)

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }
}
