/*
 * Reads the device's phone contacts into ContactModel entries and fills them in with server data,
 * and passes the server lookup of contact status straight to the injected module.
 * getPhoneContactList stores the given Context in mContext and then runs doThings, which queries
 * the contacts provider with PHONES_PROJECTION and reads each column by the fixed index constants.
 * For each contact with a photo, getPhoto runs a second query to load it.
 * dealReturnPhoneContactData then matches server records to those models by phone number and
 * changes the models in place.
 */
package com.norrarix.addressbook.presenter

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract
import com.norrarix.addressbook.constract.PhoneContactConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.trimEmpty
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

/**
 * The module is injected in init from a newly built DaggerAddressbookComponent, so each instance
 * builds its own component and module is set before any method can run.
 */
class PhoneContactPresenterIp : PhoneContactConstract.PhoneContactPresenter {
    @Inject
    lateinit var module: PhoneContactConstract.PhoneContactModule
    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }
    override fun getContactStatusList(
        life: LifecycleTransformer<Result<List<PhoneContactDataBean>>>,
        token: String,
        phones: ArrayList<String>,
        onSuccess: (List<PhoneContactDataBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getContactStatusList(life, token, phones, onSuccess, onError)
    }

    /**
     * The order of this array sets the index constants below: name 0, number 1, photo id 2,
     * contact id 3. Reordering it means changing those constants together.
     */
    private val PHONES_PROJECTION = arrayOf(
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    )
    private var PHONES_DISPLAY_NAME_INDEX = 0
    private val PHONES_NUMBER_INDEX = 1
    private val PHONES_PHOTO_ID_INDEX = 2
    private val PHONES_CONTACT_ID_INDEX = 3
    /**
     * Set only by getPhoneContactList; because it is lateinit, reading it before that call throws.
     */
    private lateinit var mContext: Context

    override fun getPhoneContactList(mContext: Context): List<ContactModel> {
        this.mContext = mContext
        return doThings()
    }

    @SuppressLint("Recycle")
    private fun doThings(): List<ContactModel> {
        val showModels = ArrayList<ContactModel>()
        val resolver: ContentResolver? = mContext.contentResolver
        try {
            // The phone URI gives one row per phone number, not per contact, so a contact with two
            // numbers yields two models. The !! turns a null cursor into an exception, which the
            // catch below handles.
            val phoneCursor = mContext.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null
            )!!
            while (phoneCursor.moveToNext()) {
                val phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX)
                //得到手机号码
                if (StringUtils.isEmpty(phoneNumber)) {
                    continue
                }
                //得到联系人名称
                val contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX)
                val model = ContactModel(contactName, "")
                val contactId = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX)
                //得到联系人头像ID
                val photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX)
                //得到联系人头像Bitamp
                var contactPhoto: Bitmap? = null

                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                contactPhoto = if (photoid > 0) {
                    getPhoto(resolver!!, contactId.toString())
                } else {
                    BitmapFactory.decodeResource(mContext.resources, R.drawable.icon_userdefault)
                }
                model.bitmap = contactPhoto
                // Only a non-blank number is trimmed and stored; otherwise phoneNum keeps the
                // value it was given at construction.
                if(StringUtils.isNotBlankAndEmpty(phoneNumber)){
                    model.phoneNum = phoneNumber.trimEmpty(phoneNumber)
                }
                showModels.add(model)
            }
            phoneCursor.close()
        } catch (e: Exception) {
            ToastUtil.show(mContext, "获取联系人列表失败")
        }
        return showModels
    }

    override fun dealReturnPhoneContactData(
        list: List<PhoneContactDataBean>,
        mShowModels: List<ContactModel>,
        userId: String?
    ): ArrayList<ContactModel> {
        // This is a cast, not a copy: the returned list is the same object passed in, and its
        // models are changed in place. mShowModels must be an ArrayList at runtime.
        val models = mShowModels as ArrayList<ContactModel>
        if(list.isNotEmpty()){
            // Every server record is compared with every model, so 200 contacts and 50 records
            // make 10,000 comparisons. When several records share a mobile, the last match wins.
            // Matching is exact string equality with the trimmed phoneNum. A record whose id
            // equals userId sets status 3 instead of the server's status.
            models.forEach { model->
                list.forEach { serverModel ->
                    if(serverModel.mobile == model.phoneNum){
                        model.logo = serverModel.headimg
                        model.userId = serverModel.id
                        if(serverModel.id == userId){
                            model.status = 3
                        }else{
                            model.status = serverModel.status
                        }
                    }
                }
            }
        }
        return models
    }


    /**
     * 得到联系人头像Bitamp
     */
    fun getPhoto(resolver: ContentResolver, contactId: String): Bitmap? {
        var photo: Bitmap? = null
        // Selects the contact's photo data row. contactId is bound as a parameter, and the MIME
        // type is fixed to the photo item type.
        val photoCursor = resolver.query(
            ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO),
            ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
            arrayOf(contactId.toString()), null
        )

        if (photoCursor != null) {
            if (photoCursor!!.count > 0) {

                // Only the first matching row is read. If there are no rows or the blob is null,
                // the method returns null.
                photoCursor!!.moveToFirst()
                val photoBytes = photoCursor!!.getBlob(photoCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO))
                if (photoBytes != null) {
                    photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.size)
                }
            }
            photoCursor!!.close()
        }
        return photo
    }

}
