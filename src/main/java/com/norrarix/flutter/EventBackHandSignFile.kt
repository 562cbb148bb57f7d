package com.norrarix.flutter

import java.io.File

/*
手动备案
 */
data class EventBackHandSignFile(val approveId: String, val file: File)
