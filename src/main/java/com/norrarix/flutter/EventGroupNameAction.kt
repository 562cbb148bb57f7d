/*
 * Carries a group id, name and logo; each is nullable but has no default, so all three must be
 * passed.
 */
package com.norrarix.flutter

data class EventGroupNameAction(val groupId: String?,
                                val groupName: String?,
                                val groupLogo: String?)
