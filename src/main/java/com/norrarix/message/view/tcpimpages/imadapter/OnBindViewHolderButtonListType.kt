/*
 * Gives Gson a runtime ArrayList<DataBeanButton> type, which plain generics lose to erasure.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.imbean.DataBeanButton

import java.util.ArrayList

class OnBindViewHolderButtonListType : TypeToken<ArrayList<DataBeanButton>>()
