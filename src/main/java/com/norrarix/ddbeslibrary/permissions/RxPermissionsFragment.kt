/*
 * RxPermissions registers a PublishSubject here for each permission still to be asked, then calls
 * request. The result callback emits one Permission to each waiting subject, completes it and
 * removes it, so a later request for that permission gets a new subject.
 */
package com.norrarix.ddbeslibrary.permissions

import android.content.pm.PackageManager

import androidx.fragment.app.Fragment

import io.reactivex.subjects.PublishSubject

/**
 * A fragment without a view that asks the system for permissions and hands each answer to the
 * subject waiting for it.
 */
class RxPermissionsFragment : Fragment() {

    private val subjects = HashMap<String, PublishSubject<Permission>>()

    fun subjectFor(permission: String): PublishSubject<Permission>? = subjects[permission]

    fun setSubjectFor(permission: String, subject: PublishSubject<Permission>) {
        subjects[permission] = subject
    }

    fun request(permissions: Array<String>) {
        @Suppress("DEPRECATION")
        requestPermissions(permissions, REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_CODE) return
        permissions.forEachIndexed { index, name ->
            val subject = subjects.remove(name) ?: return@forEachIndexed
            // A missing grant entry counts as denied.
            val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            subject.onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
            // Completing lets Observable.concat in RxPermissions move on to the next answer.
            subject.onComplete()
        }
    }

    companion object {
        const val REQUEST_CODE = 42
    }
}
