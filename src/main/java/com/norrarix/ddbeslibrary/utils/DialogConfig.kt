package com.norrarix.ddbeslibrary.utils

/**
 * Texts and switches for [CenterDialogHelper.onConfig]. Empty texts keep what the layout shows
 * when [useDefault] is true and hide the view otherwise.
 */
data class DialogConfig(
    val title: String = "",
    val content: String = "",
    val message: String = "",
    val cancel: String = "",
    val confirm: String = "",
    /** Keep the layout's own texts where this config gives none. */
    val useDefault: Boolean = true,
    /** Only the confirm button. */
    val isSingle: Boolean = false,
    /** [content] is HTML. */
    val isHtml: Boolean = false,
    val isShowTitle: Boolean = false,
    /** The line above the buttons. */
    val isShowDivider: Boolean = false,
    /** Both buttons, even when the layout hides the cancel one. */
    val showButton2: Boolean = false
)
