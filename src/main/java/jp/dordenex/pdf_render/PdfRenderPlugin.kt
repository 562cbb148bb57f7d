/*
 * Runs a block with a Surface and always releases the Surface afterwards, even on exception.
 */
package jp.dordenex.pdf_render

import android.view.Surface

inline fun <R> Surface.use(block: (Surface) -> R): R {
    try {
        return block(this)
    } finally {
        this.release()
    }
}
