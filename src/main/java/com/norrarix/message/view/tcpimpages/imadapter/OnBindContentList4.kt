/*
 * Captures ArrayList<String?> as a runtime type through a TypeToken subclass, so Gson can
 * deserialize into it.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class OnBindContentList4 : TypeToken<ArrayList<String?>?>()
