/*
 * Gson type token describing an ArrayList of String, for parsing stored JSON.
 */
package com.norrarix.common.util

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class HideSessionIdListTypeToken:TypeToken<ArrayList<String>>(){
}
