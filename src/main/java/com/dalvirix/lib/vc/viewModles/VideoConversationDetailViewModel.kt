/*
 * Exposes two requests for one video conversation to an observing screen: fetching its detail by
 * id and updating its status. Each call forwards the lifecycle transformer and token to the
 * injected VideoConversationDetailModel. The model's success and error callbacks fill a separate
 * pair of LiveData fields for each request, so a screen can watch each result on its own.
 */
package com.dalvirix.lib.vc.viewModles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.lib.vc.inject.DaggerVcComponent
import com.dalvirix.lib.vc.models.VideoConversationDetailModel
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class VideoConversationDetailViewModel public constructor() : ViewModel() {
  @Inject
  lateinit var module: VideoConversationDetailModel

  var getVideoConversationDetailSuccessObservable: MutableLiveData<ConversationDetailBean> =
      MutableLiveData<ConversationDetailBean>()
    private set

  var getVideoConversationDetailErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  var updateConversationStatusSuccessObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  var updateConversationStatusErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  init {
    DaggerVcComponent.builder().build().inject(this)
  }

  public fun getVideoConversationDetail(
    life: LifecycleTransformer<Result<ConversationDetailBean>>,
    token: String,
    id: String
  ) {
    // A repeated fetch overwrites the previous detail, and active observers get each new value.
    module.getVideoConversationDetail(life, token, id, {
      tmpVal ->
      getVideoConversationDetailSuccessObservable.setValue(tmpVal)
    }, {
      tmpVal ->
      getVideoConversationDetailErrorObservable.setValue(tmpVal)
    })
  }

  public fun updateConversationStatus(
    life: LifecycleTransformer<Result<String>>,
    token: String,
    data: Any
  ) {
    // The payload is passed through untyped as data, so its shape is up to the model.
    module.updateConversationStatus(life, token, data, {
      tmpVal ->
      updateConversationStatusSuccessObservable.setValue(tmpVal)
    }, {
      tmpVal ->
      updateConversationStatusErrorObservable.setValue(tmpVal)
    })
  }
}
