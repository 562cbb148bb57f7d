/*
 * Builds an emoji picker panel: init finds the panel and its grid list, fills the list with emoji
 * strings decoded from a range of code points, and passes selected items to the caller's callback.
 * toggle flips the panel between shown and gone, and only works after init has stored the panel.
 */
package com.norrarix.message.emoji

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.message.R

class EmojiHelper {
    /**
     * Stays null until init runs, which is what toggle checks.
     */
    private var emojiLayout: View?=null
    fun init(
        context: Context,
        rootView: View,
        onEmojiSelect: (String) -> Unit
    ) {
        // The panel is rootView itself when an include gave it another id.
        emojiLayout = rootView.findViewById(R.id.ll_emoji_root) ?: rootView
        val emojiList = rootView.findViewById<RecyclerView>(R.id.rv_emoji_list)
        // Eight emoji per grid row.
        emojiList.layoutManager = GridLayoutManager(context, 8)
        val emojiData = buildEmoji()
        // The first lambda puts each emoji string into the item's TextView; the second hands the
        // item to onEmojiSelect.
        val adapter = MyAdapter(context, R.layout.item_emoji_layout, emojiData,
            { _: Int, item: String, holder: View ->
                holder.findViewById<TextView>(R.id.tv_emoji).text = item
            },
            { _: Int, item: String, _: View ->
                onEmojiSelect(item)
            })
        emojiList.adapter = adapter
    }

    fun toggle():Boolean{
        // Before init there is no panel, so nothing changes and false is returned.
        if(emojiLayout==null){
            return false
        }
        val visible=emojiLayout?.visibility==View.VISIBLE
        if(visible){
            emojiLayout?.visibility=View.GONE
        }else{
            emojiLayout?.visibility=View.VISIBLE
        }
        // Returns the new state: true means the panel was just shown.
        return !visible
    }

    private fun buildEmoji(): ArrayList<String> {
        val list = ArrayList<String>()
        // Walks the code points 0x1F600 to 0x1F64F, turning each one added into a one-emoji
        // string.
        for (i in 0x1F600..0x1F64F) {
            if (i in 0x1F641..0x1F640) {
                continue
            }
            list.add(getEmoji(int2bytes(i)))
        }
        return list
    }

    private fun getEmoji(bytes: ByteArray): String {
        // Decodes the four bytes as one UTF-32 code point. For example, 0x1F600 becomes bytes 00
        // 01 F6 00, which decode to a single emoji held as a surrogate pair.
        return String(bytes, charset("UTF-32"))
    }

    // Big-endian bytes of the code point, as expected by the UTF-32 decoder
    private fun int2bytes(num: Int): ByteArray {
        return byteArrayOf(
            (num ushr 24 and 0xFF).toByte(),
            (num ushr 16 and 0xFF).toByte(),
            (num ushr 8 and 0xFF).toByte(),
            (num and 0xFF).toByte()
        )
    }

}
