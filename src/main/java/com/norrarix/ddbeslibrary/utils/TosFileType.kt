package com.norrarix.ddbeslibrary.utils

/**
 * What an uploaded file is, and the storage folder its key starts with.
 */
enum class TosFileType(val path: String) {
    /** Team cloud-disk files. */
    PAN("pan/"),
    /** Logos and other images shown by the app. */
    LOGO("logo/"),
    /** Voice messages. */
    VOICE("voice/"),
    /** Video messages. */
    VIDEO("video/"),
    /** Project images. */
    PRO("project/"),
    /** Avatars. */
    HEAD("head/")
}
