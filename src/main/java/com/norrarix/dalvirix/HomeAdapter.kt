/*
 * Hosts the home screen's five pager tabs, each a fragment that receives the shared resume
 * listener. The pager calls instantiateItem, whose super call either finds an existing fragment in
 * the FragmentManager or asks getItem for a new one. The adapter then casts it to its tab type,
 * attaches the listener again and stores it in a five-slot array. That array is also what getCount
 * reports, so the tab count and the storage size stay the same.
 */
package com.norrarix.dalvirix

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norrarix.addressbook.view.AddressbookFragment
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.dalvirix.clouddoc.CloudDocFragment
import com.norrarix.message.view.tcpimpages.imfragment.SessionListFragment
import com.belrizo.task.view.fragment.ProgramFragment
import com.belrizo.work.view.fragment.WorkFragmentNew
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * The lint suppression covers the behavior constant passed to the FragmentPagerAdapter
 * constructor.
 */
@SuppressLint("WrongConstant")
class HomeAdapter(fm: FragmentManager, private val listener: OnFragmentResumeListener) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Holds the last fragment returned for each position (0..4); its size is also the tab count.
     */
    private val fragments = arrayOfNulls<Fragment>(5)

    /**
     * The listener is set here as well as in getItem because a fragment found in the
     * FragmentManager does not go through getItem. A position whose fragment is not the expected
     * type throws ClassCastException.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LogUtil.showLog("HomeActivity HomeAdapter instantiateItem($position)")
        return (super.instantiateItem(container, position) as RxFragment).also {
            // Position 0 and any other unmatched index fall to the else branch, so
            // SessionListFragment is tab 0.
            fragments[position] = when (position) {
                1 -> (it as ProgramFragment).also { fragment ->
                    fragment.listener = listener
                }
                2 -> (it as WorkFragmentNew).also { fragment ->
                    fragment.setListener(listener)
                }
                3 -> (it as CloudDocFragment).also { fragment ->
                    fragment.listener = listener
                }
                4 -> (it as AddressbookFragment).also { fragment ->
                    fragment.setListener(listener)
                }
                else -> (it as SessionListFragment).also { fragment ->
                    fragment.setListener(listener)
                }
            }
        }.run { fragments[position]!! }
    }

    override fun getItem(position: Int): Fragment {
        LogUtil.showLog("HomeActivity HomeAdapter getItem($position)")
        return when (position) {
            1 -> {
                ProgramFragment().also {
                    it.listener = listener
                }
            }
            2 -> {
                WorkFragmentNew().also {
                    it.setListener(listener)
                }
            }
            3 -> {
                CloudDocFragment().also {
                    it.listener = listener
                }
            }
            4 -> {
                AddressbookFragment().also {
                    it.setListener(listener)
                }
            }
            else -> {
                // Unlike the other tabs, no listener is set here; instantiateItem attaches it
                // right after.
                SessionListFragment()
            }
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
