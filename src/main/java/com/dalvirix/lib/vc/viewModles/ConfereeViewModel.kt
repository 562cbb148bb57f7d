/*
 * Holds conferee request results for the UI as LiveData. Each public call passes the caller's
 * lifecycle transformer, token and arguments to the injected ConfereeModel, along with two
 * callbacks. Those callbacks write the success or error value into the matching LiveData for
 * observers. The model comes from a new Dagger component in init, so it is ready as soon as the
 * constructor returns.
 */
package com.dalvirix.lib.vc.viewModles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.lib.vc.inject.DaggerVcComponent
import com.dalvirix.lib.vc.models.ConfereeModel
import com.norrarix.ddbeslibrary.bean.MeetingMember
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ConfereeViewModel public constructor() : ViewModel() {
  @Inject
  lateinit var module: ConfereeModel

  /**
   * The setter is private, so only this class can replace this LiveData object, and observers keep
   * watching the same instance.
   */
  var inviteJoinConversationSuccessObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  var inviteJoinConversationErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  var shiftOutConversationSuccessObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  private var shiftOutConversationErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()

  var queryJoinConversationPersonSuccessObservable: MutableLiveData<MutableList<MeetingMember>> =
      MutableLiveData<MutableList<MeetingMember>>()
    private set

  var queryJoinConversationPersonErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()
    private set

  private var joinConversationSuccessObservable: MutableLiveData<String> =
      MutableLiveData<String>()

  private var joinConversationErrorObservable: MutableLiveData<String> =
      MutableLiveData<String>()

  init {
    DaggerVcComponent.builder().build().inject(this)
  }

  public fun inviteJoinConversation(
    life: LifecycleTransformer<Result<String>>,
    token: String,
    data: Any
  ) {
    // setValue must run on the main thread, so the model's callbacks are expected to arrive there;
    // otherwise LiveData throws.
    module.inviteJoinConversation(life, token, data, {
      tmpVal ->
      inviteJoinConversationSuccessObservable.setValue(tmpVal)
    }, {
      tmpVal ->
      inviteJoinConversationErrorObservable.setValue(tmpVal)
    })
  }

  public fun queryJoinConversationPerson(
    life: LifecycleTransformer<Result<List<MeetingMember>>>,
    token: String,
    mettingId: String,
    status: String
  ) {
    module.queryJoinConversationPerson(life, token, mettingId, status, {
      tmpVal ->
      queryJoinConversationPersonSuccessObservable.setValue(tmpVal.toMutableList())
    }, {
      tmpVal ->
      queryJoinConversationPersonErrorObservable.setValue(tmpVal)
    })
  }
}
