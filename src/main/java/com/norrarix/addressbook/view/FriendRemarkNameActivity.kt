/*
 * Lets the user edit the remark name of one friend, named by the "userId" extra, optionally
 * prefilled from the "remarkName" extra. The base activity's setup hooks read the extras, inject
 * the presenter, prefill the field and attach a text watcher that shows a live character count.
 * Tapping the toolbar's right title checks the length and sends the remark through the presenter.
 * On success it updates the friend cache, the matching chat session, the local friend table and
 * event listeners, then returns the name to the caller in the result intent.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNamePresenter
import com.norrarix.addressbook.databinding.ActivityFriendRemarknameBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.R.id
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.trello.rxlifecycle3.LifecycleTransformer
import com.norrarix.ddbeslibrary.request.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FriendRemarkNameActivity : MyUseBindingActivity<ActivityFriendRemarknameBinding>() {

    @Inject
    lateinit var presenter: FriendRemarkNamePresenter
    /**
     * Target friend's id, taken from the intent; a blank value makes the screen call finish().
     */
    private var nowUserId:String = ""
    /**
     * Initial remark from the intent; it stays empty when the extra is blank.
     */
    private var remarkNameText = ""

    override fun getContentViewResId(): Int = R.layout.activity_friend_remarkname

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendRemarknameBinding {
        return ActivityFriendRemarknameBinding.inflate(layoutInflater)
    }
    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        showBackButton(drawable.back_grey)
        setRightTitleColor(CommonUtils.getColor(getMContext()!!, color.color1E87F0),"完成",this)
        setPageTitle("修改备注")

        if (intent != null){
            if(!intent.getStringExtra("userId").isNullOrBlank()){
                nowUserId = intent.getStringExtra("userId") ?: ""
            }
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("remarkName"))){
                remarkNameText =intent.getStringExtra("remarkName") ?: ""
            }
        }

        // Runs after both extras are read, so a missing or blank "userId" extra shows a toast and
        // closes the screen.
        if(nowUserId.isBlank()){
            toastShort(this,"用户信息缺失！")
            finish()
        }
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        // The presenter is lateinit, so injection must happen before any toolbar tap reaches
        // remarkFriendName.
        DaggerAddressbookComponent.builder()
            .build()
            .inject(this)

        if (StringUtils.isNotBlankAndEmpty(remarkNameText))
            binding.etRemarkName.setText(remarkNameText)
    }

    override fun initLogic() {
        super.initLogic()
        binding.etRemarkName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val countText = "${s.length}/20"
                    // Longer input is not cut off; it raises a toast and still shows the count, so
                    // 23 characters displays "23/20".
                    if(s.length>20) {
                        ToastUtil.showCustomToast(
                            null,
                            getMContext()!!,
                            true,
                            "备注不得超过20字符"
                        )
                        binding.tvRemarkCount.visibility = View.VISIBLE
                        binding.tvRemarkCount.text = countText
                    } else {
                        if(s.isNotEmpty()){
                            binding.tvRemarkCount.visibility = View.VISIBLE
                            binding.tvRemarkCount.text = countText
                        }else{
                            // An empty field hides the counter rather than showing "0/20".
                            binding.tvRemarkCount.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun onNoDoubleClick(v: View) {
        when(v.id){
            id.tv_toolbar_right -> {
                val remarkName = binding.etRemarkName.text?.toString()
                // A null, empty or whitespace-only field is sent as an empty remark.
                if(remarkName.isNullOrBlank()){
                    remarkFriendName("")
                }else{
                    // count() counts the string's chars, so a remark of exactly 20 chars passes
                    // and 21 shows the toast without sending.
                    if(remarkName.count() <= 20){
                        remarkFriendName(remarkName)
                    }else{
                        toastShort(this,"昵称不能超过20个字符")
                    }
                }
            }
        }
    }

    private fun remarkFriendName(name:String){
        // Binds the request to this activity's lifecycle.
        val transformer: LifecycleTransformer<Result<Any>> = bindToLifecycle()
        presenter.remarkFriend(
            life = transformer,
            token = accessToken,
            remark = name,
            targetUserId = nowUserId,
            onSuccess = {

                ToastUtil.show(getMContext()!!, "好友备注修改完成")

                val friend = FriendCacheHolder.getFriend(nowUserId)
                friend?.let { friend ->
                    friend.userNick = name
                    FriendCacheHolder.saveFriend(friend)

                    //更新会话名称
                    val session: Session? = SessionDaoOpe.getInstance().querySessionByUid_AppChatId(this, userId, nowUserId)
                    session?.let {
                        it.name = name
                        SessionDaoOpe.getInstance().updateSession(this, it)
                        // Sends the changed session to subscribers of "tcp_session_change".
                        EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", it))
                    }
                    updateFriendInfo(name)
                    EventBusUtils.sendEvent(EventBusEvent("tcp_remark_change", name))
                }
                intent.putExtra("name", name)
                setResult(Activity.RESULT_OK, intent)
                finish()
            },
            onError = {
                ToastUtil.show(getMContext()!!, it)
            }
        )
    }

    private fun updateFriendInfo(remark: String) {
        var friendBean : FriendBean?// 本地好友bean
        Observable.create<FriendBean> {
            try {
                showLog("查询好友好友信息，并更新到数据库")
                friendBean = FriendDaoOpe.getInstance().queryFriendByUserId(getMContext()!!,nowUserId)
                // The remark is written only when a local row exists for nowUserId.
                friendBean?.let { data ->
                    data.remark = remark
                    FriendDaoOpe.getInstance().updateFriend(getMContext(), data)
                    it.onNext(data)
                }?: run {
                    // Emits an error when no local row matches nowUserId.
                    it.onError(Throwable("未找到该好友信息"))
                }

            } catch (e: Exception) {

            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

}
