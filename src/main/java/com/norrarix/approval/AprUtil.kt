/*
 * Maps numeric approval type, sub-type and state codes to a status label and a color resource,
 * handed back through a result callback. getAprState chooses text and color together for each
 * listed case and may not call back at all. getAprDetailState chooses the text from all three
 * codes but the color from aprState alone, then calls back once at the end.
 */
package com.norrarix.approval

import android.widget.TextView

object AprUtil {
    fun initTitleStatus(title: TextView, isEdit: Boolean) {
    }

    /**
     * Invokes result at most once. Unlisted combinations produce no callback, for example aprType
     * 1 with subAprType 2, or aprType 3 with aprState 3, so callers must not rely on it firing.
     */
    fun getAprState(
        aprType: Int,
        subAprType: Int,
        aprState: Int,
        result: (String, Int) -> Unit
    ) {
        when (aprType) {
            1 -> when (subAprType) {
                1 -> when (aprState) {
                    1 -> result("已通过", com.norrarix.ddbeslibrary.R.color.c_apr_success)
                    2 -> result("未通过", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                }
                // This is the only branch here with an else, so any other state still calls back,
                // with empty text.
                5 -> when (aprState) {
                    5 -> result("已撤回", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                    6 -> result("已退回", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                    else -> result("", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                }
                // Sub-type 3 reports the in-progress label regardless of aprState.
                3 -> result("审批中", com.norrarix.ddbeslibrary.R.color.c_apr_process)
            }
            2 -> when (subAprType) {
                1 -> result("待我审批", com.norrarix.ddbeslibrary.R.color.c_apr_process)
                3 -> when (aprState) {
                    1 -> result("已通过", com.norrarix.ddbeslibrary.R.color.c_apr_success)
                    5 -> result("已撤回", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                    2 -> result("未通过", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                    6 -> result("已退回", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                }
                2 -> result("已审批", com.norrarix.ddbeslibrary.R.color.c_apr_over)
            }
            // aprType 3 ignores subAprType entirely.
            3 -> when (aprState) {
                1 -> result("已通过", com.norrarix.ddbeslibrary.R.color.c_apr_success)
                5 -> result("已撤回", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                2 -> result("未通过", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
                6 -> result("已退回", com.norrarix.ddbeslibrary.R.color.c_apr_finish)
            }
        }
    }

    /**
     * Unlike getAprState, this always calls result exactly once. Unmatched codes leave the text
     * empty and the color at color999999.
     */
    fun getAprDetailState(
        aprType: Int,
        subAprType: Int,
        aprState: Int,
        isProcessor: Boolean,
        result: (String, Int) -> Unit
    ) {
        var resultText = ""
        var resultColor = com.norrarix.ddbeslibrary.R.color.color999999
        when (aprType) {
            1 -> when (subAprType) {
                1 -> when (aprState) {
                    1 -> {
                        resultText = "已通过"
                    }
                    2 -> {
                        resultText = "未通过"
                    }
                    else -> {

                    }
                }
                5 -> when (aprState) {
                    5 -> {
                        resultText = "已撤回"
                    }
                    6 -> {
                        resultText = "已退回"
                    }
                    else -> {

                    }
                }
                3 ->{
                    resultText = "审批中"
                }

            }
            2 -> when (subAprType) {
                1 -> {
                    // This is the only place isProcessor matters: it chooses between the two
                    // pending labels.
                    resultText = if (isProcessor) "待我审批" else "待审批"
                }
                3 -> when (aprState) {
                    1 -> {
                        resultText = "已通过"
                    }
                    2 -> {
                        resultText = "未通过"
                    }
                    5 -> {
                        resultText = "已撤回"
                    }
                    6 -> {
                        resultText = "已退回"
                    }
                }
                2 -> resultText = "已审批"

            }
            // aprType 3 is the only branch that gives unmatched states a non-empty fallback text.
            3 -> when (aprState) {
                1 -> {
                    resultText = "已通过"
                }
                2 -> {
                    resultText = "未通过"
                }
                5 -> {
                    resultText = "已撤回"
                }
                6 -> {
                    resultText = "已退回"
                }
                else -> {
                    resultText = "未完成"
                }
            }
        }
        // The color depends only on aprState and comes from this module's R. For example, aprType
        // 2, subAprType 2, aprState 1 yields "已审批" with c_5290ED, while states 5 and 6 keep
        // color999999.
        when (aprState){
            1 -> {
                resultColor = R.color.c_5290ED
            }
            2 -> {
                resultColor = R.color.c_F3695B
            }
            3 -> {
                resultColor = R.color.c_8BC039
            }
        }
        result(resultText, resultColor)
    }
}
