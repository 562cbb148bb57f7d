/*
 * Serializable holder for one department's secret setting, sent through
 * SecretService.saveSecretSetting.
 */
package com.norrarix.addressbook.view.secret

import java.io.Serializable

data class SecretSettingData (
    var allowDeptIds: String,
    var allow_type: Int,
    private val companyId: String,
    private val deptId: String
) : Serializable {

}
