/*
 * Gives Gson a runtime ArrayList<DetailReportContent> type, which plain generics lose to erasure.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.imbean.DetailReportContent

import java.util.ArrayList

class OnBindViewHolderTempListType : TypeToken<ArrayList<DetailReportContent>>()
