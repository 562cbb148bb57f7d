// Stand-in for Meizu Push's status messages (com.meizu.cloud.pushsdk.platform.message).
package com.meizu.cloud.pushsdk.platform.message

/** Registration result; pushId is the app's push id, code "200" is success. */
class RegisterStatus(val code: String, val pushId: String?)

/** Unregistration result; code "200" is success. */
class UnRegisterStatus(val code: String)

class PushSwitchStatus

class SubTagsStatus

class SubAliasStatus
