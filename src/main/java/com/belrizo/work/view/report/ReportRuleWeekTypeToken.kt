/*
 * Captures List<String> as a Gson TypeToken for deserializing string arrays.
 */
package com.belrizo.work.view.report

import com.google.gson.reflect.TypeToken

class ReportRuleWeekTypeToken: TypeToken<List<String>>() {
}
