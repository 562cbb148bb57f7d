// Stand-in for the picture editor me.kareluo.imaging.TRSPictureEditor.
package me.kareluo.imaging

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import java.io.File
import java.io.IOException

/**
 * Image helpers and a small full-screen editor: the picture can be turned in quarter turns, then
 * kept ("完成", the edited bitmap goes to the adapter) or dropped ("取消", the adapter gets null).
 */
object TRSPictureEditor {
    /** The editor style the app asked for; this editor has one look, so the value is only kept. */
    var style = 0
        private set

    abstract class EditAdapter {
        abstract fun onComplete(bitmap: Bitmap?)
    }

    @JvmStatic
    fun setStyle(style: Int) {
        this.style = style
    }

    @JvmStatic
    fun fileToBitmap(file: File): Bitmap =
        BitmapFactory.decodeFile(file.absolutePath) ?: throw IOException("cannot decode ${file.path}")

    @JvmStatic
    fun getBitmap(context: Context, uri: Uri): Bitmap =
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("cannot decode $uri")

    /** The clockwise turn, in degrees, that the file's EXIF orientation asks for. */
    @JvmStatic
    fun readPictureDegree(path: String?): Int {
        if (path == null) return 0
        return try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            0
        }
    }

    @JvmStatic
    fun rotaingImageView(angle: Int, bitmap: Bitmap): Bitmap {
        if (angle % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(angle.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun edit(context: Context, bitmap: Bitmap, adapter: EditAdapter) {
        var current = bitmap
        var answered = false
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmap(current)
        }
        fun answer(result: Bitmap?) {
            if (answered) return
            answered = true
            dialog.dismiss()
            adapter.onComplete(result)
        }
        val bar = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
            addView(Button(context).apply { text = "取消"; setOnClickListener { answer(null) } })
            addView(Button(context).apply {
                text = "旋转"
                setOnClickListener {
                    current = rotaingImageView(90, current)
                    image.setImageBitmap(current)
                }
            })
            addView(Button(context).apply { text = "完成"; setOnClickListener { answer(current) } })
        }
        val root = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        dialog.setContentView(root)
        dialog.setOnCancelListener { answer(null) }
        dialog.show()
    }
}
