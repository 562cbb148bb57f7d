/*
 * Subclassing Gson's TypeToken keeps ArrayList<String>'s element type past erasure.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class OnBindViewHolder4StringListType : TypeToken<ArrayList<String>>()
