/*
 * Gson type token for ArrayList<String>, used to deserialize a JSON string list.
 */
package com.norrarix.approval

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class AprLaunchActivityCheckIsLimitToCreatAprLimitWidgetInfoStringList1 :
    TypeToken<ArrayList<String>>()
