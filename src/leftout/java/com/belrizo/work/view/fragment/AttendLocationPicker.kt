/*
 * Opens a location-choosing web page in CommonWebActivity and feeds the picked point into the
 * fragment's range check. The page URL is TIANDITU_URL with the LOCKED_LOCATION router type added,
 * then passed through LinkBuilder. When a result comes back, isManualLocation is set before
 * judgeLocationRange runs, so the flag is already true during the check.
 */
package com.belrizo.work.view.fragment

import android.content.Intent

import androidx.activity.result.contract.ActivityResultContracts

import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.startContractForResult
import com.norrarix.ddbeslibrary.base.CommonWebActivity
import com.norrarix.ddbeslibrary.service.LocationResult

import unnamed.MapRouterType
import unnamed.TIANDITU_URL

internal class AttendLocationPicker(private val fragment: AttendFragment) : () -> Unit {
    override fun invoke() {
        val typeUrl = TIANDITU_URL + "?mapViewPageType=${MapRouterType.LOCKED_LOCATION.type}"
        val url = LinkBuilder.generate().getResultUrl(typeUrl)
        val intent = Intent(fragment.requireActivity(), CommonWebActivity::class.java).apply {
            putExtra("paramsUrl", url)
            putExtra("type", "selectLocation")
            putExtra("backspaceKey", 1)
            putExtra("titleName", "您的位置")
        }

        fragment.requireActivity().startContractForResult(
            ActivityResultContracts.StartActivityForResult(), intent
        ) { result ->
            result.data?.apply {
                // Missing coordinates become 0.0 and a missing address becomes empty. A result
                // with no data intent skips the whole block, so the flag and the range check are
                // left untouched.
                val lat = getDoubleExtra("latitude", 0.0)
                val lng = getDoubleExtra("longitude", 0.0)
                val title = getStringExtra("title")
                val address = getStringExtra("address") ?: ""
                val uri = getStringExtra("uri")
                fragment.isManualLocation = true
                fragment.judgeLocationRange(
                    LocationResult(
                        latitude = lat,
                        longitude = lng,
                        address = address
                    )
                )
            }
        }
    }
}
