package com.belrizo.work.view.report

import com.google.gson.reflect.TypeToken

// Gson type token for parsing a JSON array of strings
class StringListTypeToken : TypeToken<List<String>>()
