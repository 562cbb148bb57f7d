/*
 * Wraps one required local path; data class equality compares only that string.
 */
package com.norrarix.flutter

data class EventFluttertranslateLocalPath(val localPath: String)
