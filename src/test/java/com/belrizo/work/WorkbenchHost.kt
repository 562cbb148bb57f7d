package com.belrizo.work

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.belrizo.work.view.fragment.WorkFragmentNew
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity

/** Hosts the work tab as the home screen's tab pager does (the home screen is the app shell's). */
class WorkbenchHost : MyUseBindingActivity<ViewBinding>() {
    val workTab = WorkFragmentNew()

    override fun getContentViewResId(): Int = 0
    override fun showToolBar(): Boolean = false
    override fun openArouterReceive(): Boolean = false
    override fun initImmersion() {}

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val root = FrameLayout(this).apply { id = View.generateViewId() }
        return ViewBinding { root }
    }

    override fun initView() {
        supportFragmentManager.beginTransaction().add(binding.root.id, workTab).commitNow()
    }
}
