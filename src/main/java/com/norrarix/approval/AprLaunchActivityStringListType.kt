/*
 * Captures ArrayList<String> as a full generic type by subclassing Gson's TypeToken.
 */
package com.norrarix.approval

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class AprLaunchActivityStringListType internal constructor() : TypeToken<ArrayList<String>>() {
}
