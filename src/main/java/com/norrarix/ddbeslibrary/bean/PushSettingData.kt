/*
 * Groups a set of ids with seven nullable integer push switches, each defaulting to 0.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * ids is a HashSet, so duplicate ids collapse into one entry.
 */
data class PushSettingData(
    var ids: HashSet<String> = hashSetOf(),
    var systemPushSwitch: Int? = 0,
    var approvalPushSwitch: Int? = 0,
    var ticketPushSwitch: Int? = 0,
    var inventorySwitch: Int? = 0,
    var kingdeePushSwitch: Int? = 0,
    var trainingSwitch: Int? = 0,
    var managementSwitch: Int? = 0,
)
