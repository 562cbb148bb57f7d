/*
 * Runs the view model's fetchRemoteMsgListBody on the IO dispatcher with every argument passed
 * unchanged, suspending the caller until that body returns.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchRemoteMsgListCoroutine(context: Context,
                               imSessionId:String,
                               viewModel:ChatViewModel,
                               isGroup : Boolean,timeStart : Long, targetId : String) {
    return withContext(Dispatchers.IO){
        viewModel.fetchRemoteMsgListBody(context, imSessionId, isGroup, timeStart, targetId)
    }
}
