/*
 * Gson type token for a HashMap from String keys to ArrayLists of EntroyBean.
 */
package com.norrarix.common.util

import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.bean.EntroyBean

import java.util.ArrayList

class EntroyListMapTypeToken:TypeToken<java.util.HashMap<String,ArrayList<EntroyBean>>>(){

}
