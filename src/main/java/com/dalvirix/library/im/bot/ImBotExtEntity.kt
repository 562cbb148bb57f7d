/*
 * Target for parsing ext1 JSON; both fields are nullable, so readers fall back to empty strings.
 */
package com.dalvirix.library.im.bot

data class ImBotExtEntity(val data:String? = "", val context:String? ="")
