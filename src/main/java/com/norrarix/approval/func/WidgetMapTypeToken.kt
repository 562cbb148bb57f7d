package com.norrarix.approval.func

import com.google.gson.reflect.TypeToken

import java.util.HashMap

//Map<String, Int>
class WidgetMapTypeToken : TypeToken<HashMap<String, Int>>() {}
