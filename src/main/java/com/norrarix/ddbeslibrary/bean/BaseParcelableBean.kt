/*
 * Gives subclasses a minimal Parcelable base that writes one int and reads it back into a fresh,
 * empty instance.
 */
package com.norrarix.ddbeslibrary.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class BaseParcelableBean: Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads exactly this one int back, so the write and the read must stay in
        // step.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<BaseParcelableBean> {
        override fun createFromParcel(parcel: Parcel): BaseParcelableBean {
            // The int is read and discarded, and no subclass state is restored.
            parcel.readInt()
            return BaseParcelableBean()
        }

        override fun newArray(size: Int): Array<BaseParcelableBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BaseParcelableBean> = BaseParcelableBean.Creator()
    }
}
