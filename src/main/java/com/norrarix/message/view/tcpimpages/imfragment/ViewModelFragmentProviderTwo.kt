/*
 * Same as ViewModelFragmentProvider: invoking it returns the Fragment given at construction.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import androidx.fragment.app.Fragment

class ViewModelFragmentProviderTwo(private val thisViewModels: Fragment) : () -> Fragment{
    override fun invoke(): Fragment {
        return thisViewModels
    }

}
