/*
 * Shows the files shared into the app as rows. Lists are diffed by uri, and for image types a
 * thumbnail is decoded on the IO dispatcher and then set back in the given scope's own context.
 */
package com.norrarix.dalvirix

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.dalvirix.databinding.ListItemFileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The files shared into the app, each with its name and, for an image, a thumbnail decoded off the
 * main thread in the screen's scope.
 */
class FileListAdapter(private val scope: CoroutineScope) :
    ListAdapter<SharedFileItem, FileListAdapter.Holder>(object : DiffUtil.ItemCallback<SharedFileItem>() {
        /**
         * Rows are matched by uri, and areContentsTheSame then uses equals to decide whether a
         * matched row must be bound again.
         */
        override fun areItemsTheSame(oldItem: SharedFileItem, newItem: SharedFileItem) = oldItem.uri == newItem.uri
        override fun areContentsTheSame(oldItem: SharedFileItem, newItem: SharedFileItem) = oldItem == newItem
    }) {

    class Holder(val binding: ListItemFileBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.fileName.text = item.name
        /**
         * Holders are recycled, so the old image is cleared first; otherwise a row would show the
         * previous file's thumbnail until the decode finishes, or indefinitely for a file that is
         * not an image.
         */
        holder.binding.fileThumbnail.setImageDrawable(null)
        if (item.mimeType?.startsWith("image/") == true) {
            val resolver = holder.itemView.context.contentResolver
            scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // A missing stream or any failure to open or decode yields null, which leaves
                    // the thumbnail empty.
                    runCatching { resolver.openInputStream(item.uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
                }
                // The holder may be bound to another row while the decode runs, and the position
                // check drops a result that no longer belongs to it.
                if (holder.bindingAdapterPosition == position) holder.binding.fileThumbnail.setImageBitmap(bitmap)
            }
        }
    }
}
