package com.norrarix.ddbeslibrary.base.customlivedata

import com.norrarix.ddbeslibrary.base.customlivedata.base.OneOffLiveData

/**
 * 用于存放共享LiveData
 */
object SuperLiveDataManager {

    /**
     * 获取定位成功后存放到这里
     */
    val getLocationResult = OneOffLiveData<String>()
}
