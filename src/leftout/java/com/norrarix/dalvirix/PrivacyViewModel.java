/*
 * A ViewModel that holds one LiveData of privacy text; the getter returns the mutable holder
 * itself, so callers can both observe it and set it.
 */
package com.norrarix.dalvirix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PrivacyViewModel extends ViewModel {
  private final MutableLiveData<String> privacyContentLiveData = new MutableLiveData<>();
  
  public final MutableLiveData<String> getPrivacyContentLiveData() {
    return privacyContentLiveData;
  }
}
