package com.norrarix.message.view.preview

import com.bumptech.glide.request.RequestOptions
import com.norrarix.ddbeslibrary.R

/**
 * Shared by previews: placeholder while loading, error icon on failure, no cropping.
 */
val options = RequestOptions.placeholderOf(R.drawable.bg_image_default)
        .error(R.drawable.icon_image_error).centerInside()
