// Stand-in for Huawei RTC SDK's GLFilter base class (com.huawei.media.video.gip).
package com.huawei.media.video.gip

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A full-frame shader pass. The fragment shader reads the varying tc (texture coordinate); the
 * input planes are bound to the format's samplers, further textures to the next units, which the
 * subclass points its own samplers at in onDrawerInitializing.
 */
abstract class GLFilter(private val fragmentShader: String) {
    @JvmField protected var outputWidth = 0
    @JvmField protected var outputHeight = 0
    private var program: GLProgram? = null

    /** Runs once the program is in use and the output size is known: set uniforms here. */
    protected open fun onDrawerInitializing(drawer: GLProgram) {}

    open fun process(textures: IntArray, frameBuffer: GLFrameBuffer): IntArray =
        draw(textures, frameBuffer, InputDataFormat.NV21)

    protected fun draw(textures: IntArray, frameBuffer: GLFrameBuffer, format: InputDataFormat): IntArray {
        var drawer = program
        if (drawer == null || outputWidth != frameBuffer.width || outputHeight != frameBuffer.height) {
            outputWidth = frameBuffer.width
            outputHeight = frameBuffer.height
            drawer = drawer ?: GLProgram(VERTEX_SHADER, fragmentShader).also { program = it }
            drawer.use()
            format.samplers.forEachIndexed { unit, name -> GLES20.glUniform1i(drawer.getUniformLocation(name), unit) }
            onDrawerInitializing(drawer)
        }
        drawer.use()
        frameBuffer.bind()
        GLES20.glViewport(0, 0, frameBuffer.width, frameBuffer.height)
        textures.forEachIndexed { unit, texture ->
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        }
        val position = drawer.getAttribLocation("position")
        val texCoord = drawer.getAttribLocation("texCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD.position(0))
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, TEX.position(0))
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
        frameBuffer.unbind()
        return intArrayOf(frameBuffer.textureId)
    }

    private companion object {
        const val VERTEX_SHADER = "attribute vec4 position;\nattribute vec2 texCoord;\nvarying highp vec2 tc;\n" +
            "void main() {\n  gl_Position = position;\n  tc = texCoord;\n}\n"

        fun floats(vararg values: Float) = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(values)

        val QUAD = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        val TEX = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    }
}
