/*
 * Serializable company id, logo and name, so it can travel in Bundles.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AddOrgMsgBean(
    val companyId: String, val companyLogo: String, val companyName: String
) : Serializable
