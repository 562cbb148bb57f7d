/*
 * Captures ArrayList<DetailReportContent?> as a runtime type through a TypeToken subclass, so Gson
 * can deserialize into it.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.imbean.DetailReportContent

import java.util.ArrayList

class OnBindTempList : TypeToken<ArrayList<DetailReportContent?>?>()
