/*
 * Declares an empty ViewModel with no fields or methods of its own.
 */
package com.norrarix.message.view.tcpimpages

import androidx.lifecycle.ViewModel

class NoticeDetailViewModel : ViewModel() {
}
