/*
 * Runs the launch-video-conversation request through the injected LaunchVideoConversationModel and
 * exposes its result. The created ConfCreate goes to one LiveData on success, and an error string
 * goes to another on failure. Dagger injects the model in init.
 */
package com.dalvirix.lib.vc.viewModles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.lib.vc.inject.DaggerVcComponent
import com.dalvirix.lib.vc.models.LaunchVideoConversationModel
import com.norrarix.ddbeslibrary.bean.ConfCreate
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class LaunchVideoConversationViewModel public constructor() : ViewModel() {
  @Inject
  lateinit var module: LaunchVideoConversationModel

  var launchVideoConversationSuccessObservable: MutableLiveData<ConfCreate> =
      MutableLiveData<ConfCreate>()
    private set

  var launchVideoConversationErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  init {
    DaggerVcComponent.builder().build().inject(this)
  }

  public fun launchVideoConversation(
    life: LifecycleTransformer<Result<ConfCreate>>,
    token: String,
    data: Any
  ) {
    // Both callbacks use setValue, which only works on the main thread, so the model must call
    // them there.
    module.launchVideoConversation(life, token, data, {
      tmpVal ->
      launchVideoConversationSuccessObservable.setValue(tmpVal)
    }, {
      tmpVal ->
      launchVideoConversationErrorObservable.setValue(tmpVal)
    })
  }
}
