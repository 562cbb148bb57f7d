/*
 * Holds the policy page title that PrivacyActivity posts and observes.
 */
package com.norrarix.dalvirix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PrivacyViewModel : ViewModel() {

    val privacyContentLiveData = MutableLiveData<String>()
}
