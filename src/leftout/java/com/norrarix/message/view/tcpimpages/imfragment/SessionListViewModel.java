/*
 * An empty ViewModel subclass that declares no state or behaviour of its own.
 */
package com.norrarix.message.view.tcpimpages.imfragment;

import androidx.lifecycle.ViewModel;

public final class SessionListViewModel extends ViewModel {
}
