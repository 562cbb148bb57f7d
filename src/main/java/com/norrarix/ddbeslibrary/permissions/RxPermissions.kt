package com.norrarix.ddbeslibrary.permissions

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions and answers as an Observable. Permissions already held are answered
 * at once; the others are asked for through a fragment added to the activity (an activity that is
 * not a FragmentActivity only gets the current state).
 */
class RxPermissions(private val activity: Activity) {

    /** One Permission for all of [permissions] together, once the user has answered. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        return requestEach(*permissions).toList().toObservable().map { list -> combine(list) }
    }

    /** One Permission for each of [permissions], as the user answers. */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        if (permissions.isEmpty()) {
            return Observable.error(IllegalArgumentException("RxPermissions.request requires at least one permission"))
        }
        val fragment = fragment()
        val answers = ArrayList<Observable<Permission>>()
        val toAsk = ArrayList<String>()
        for (name in permissions) {
            when {
                isGranted(name) -> answers.add(Observable.just(Permission(name, true)))
                fragment == null -> answers.add(
                    Observable.just(Permission(name, false, ActivityCompat.shouldShowRequestPermissionRationale(activity, name)))
                )
                else -> {
                    var subject = fragment.subjectFor(name)
                    if (subject == null) {
                        toAsk.add(name)
                        subject = PublishSubject.create()
                        fragment.setSubjectFor(name, subject)
                    }
                    answers.add(subject!!)
                }
            }
        }
        if (toAsk.isNotEmpty() && fragment != null) {
            fragment.request(toAsk.toTypedArray())
        }
        return Observable.concat(answers)
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun combine(list: List<Permission>): Permission {
        return Permission(
            list.joinToString(", ") { it.name },
            list.all { it.granted },
            list.any { !it.granted && it.shouldShowRequestPermissionRationale }
        )
    }

    private fun fragment(): RxPermissionsFragment? {
        val host = activity as? FragmentActivity ?: return null
        val manager = host.supportFragmentManager
        val existing = manager.findFragmentByTag(TAG) as? RxPermissionsFragment
        if (existing != null) return existing
        val created = RxPermissionsFragment()
        manager.beginTransaction().add(created, TAG).commitNow()
        return created
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}
