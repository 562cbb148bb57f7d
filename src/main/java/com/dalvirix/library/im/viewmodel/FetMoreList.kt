/*
 * Runs fetchMoreListBlock on the IO dispatcher so that loading more messages from timeStart does
 * not block the caller; the coroutine suspends until it finishes.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetMoreListCoroutine(context: Context,
                        imSessionId:String,
                        viewModel:ChatViewModel,
                        timeStart : Long,
                        isGroup : Boolean, targetId : String) {
    return withContext(Dispatchers.IO){
        fetchMoreListBlock(context, imSessionId, viewModel, timeStart, isGroup, targetId)
    }
}
