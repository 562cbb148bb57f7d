/*
 * An empty ViewModel subclass that declares no state or behaviour of its own.
 */
package com.norrarix.message.view.tcpimpages;

import androidx.lifecycle.ViewModel;

public final class NoticeDetailViewModel extends ViewModel {
}
