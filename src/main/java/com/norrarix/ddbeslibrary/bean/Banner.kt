/*
 * Holds a banner's id, picture and url, with a nullable name defaulting to empty.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class Banner(val id: String, val picture: String, val name: String? = "", val url: String) : Serializable
