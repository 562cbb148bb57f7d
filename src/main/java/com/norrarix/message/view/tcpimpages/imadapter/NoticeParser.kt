/*
 * Binds one approval-style notice onto a notice list row holder: the header fields, a body parsed
 * from JSON text, two click callbacks, and either action buttons or a result label.
 * parseApproveNoticeType fills the holder in a fixed order: time and icon, name and title,
 * content, listeners, then buttons. findButtonColor turns a button's numeric color type into a
 * text color and a border drawable. Content and button views are hidden first, and only those the
 * current data needs are shown again, so nothing from an earlier bind stays visible.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.dalvirix.library.im.imtcp.ColorType
import com.dalvirix.library.im.imtcp.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.message.view.tcpimpages.imadapter.approve_content_adapter.ApproveContentUIData
import timber.log.Timber

object NoticeParser {
    /**
     * Type 4 renders the content as plain lines in one text view. Any other type renders it as
     * two-column rows in approveContentRcy. The four lambdas are forwarded to the row's click
     * listeners.
     */
    fun parseApproveNoticeType(
        type: Int,
        mActivity: Context,
        msgHolder: NoticeListAdapter.MsgViewHolder,
        bean: NoticeMsgBean,
        itemTime: String,
        forthNoticeWatchItemClick: () -> Unit,
        forthItemLayoutItemClick: () -> Unit,
        forthNoticeButton1ItemClick: (DataBeanButton) -> Unit,
        forthNoticeButton2ItemClick: (DataBeanButton) -> Unit,
    ) {
        msgHolder.forthItemTime.text = itemTime
        ImageLoaderUtils.loadImage(
            mActivity,
            msgHolder.forthNoticeIcon,
            bean.iconUrl
        )
        // A null or whitespace-only name or title hides its view instead of showing empty text.
        if (bean.noticeName.isNullOrBlank()) {
            XUtil.hideView(msgHolder.forthNoticeName)
        } else {
            XUtil.showView(msgHolder.forthNoticeName)
            msgHolder.forthNoticeName.text = bean.noticeName
        }
        if (bean.noticeTitle.isNullOrBlank()) {
            XUtil.hideView(msgHolder.forthNoticeTitle)
        } else {
            XUtil.showView(msgHolder.forthNoticeTitle)
            msgHolder.forthNoticeTitle.text = bean.noticeTitle
        }
        if (bean.functionType == 0) {
            msgHolder.forthNoticeWatch.visibility = View.GONE
        }
        Logger.i("content", "====content==${bean.content}===")
        // strip literal "null" text from the content before parsing
        val tempContent = bean.content.replace("null", "")
        // All content views are hidden here, so the branch below re-shows exactly one of them.
        XUtil.hideView(
            msgHolder.forthNoticeContent1, msgHolder.forthNoticeContent2,
            msgHolder.forthNoticeContent3, msgHolder.approveContentRcy,
        )
        // Type 4 expects a JSON string array. For example, ["a","b"] yields "a\nb\n". Gson returns
        // null for empty input, which gives an empty list and leaves the text view hidden.
        if (type == 4) {
            var list: ArrayList<String> = ArrayList()
            try {
                list = Gson().fromJson(tempContent,
                    object : TypeToken<ArrayList<String>>() {}.type
                ) ?: ArrayList()
            } catch (e: Exception) {
                // On a parse failure the original bean.content is shown as a single line. It still
                // contains any "null" text that tempContent had removed.
                list.add(bean.content)
            }
            if (list.isNotEmpty()) {
                val builder = StringBuilder()
                list.forEach {
                    builder.append(it)
                    builder.append("\n")
                }
                msgHolder.forthNoticeContent1.visibility = View.VISIBLE
                msgHolder.forthNoticeContent1.text = builder.toString()
            }
        } else {
            msgHolder.approveContentRcy.visibility = View.VISIBLE
            // Only text wrapped in square brackets is parsed as rows. Any other text clears the
            // adapter with an empty list.
            if (tempContent.startsWith("[") && tempContent.endsWith("]")) {
                var resultLists = ArrayList<List<String>>()
                try {
                    resultLists = Gson().fromJson(tempContent,
                        object : TypeToken<ArrayList<List<String>>>() {}.type
                    ) ?: ArrayList()
                } catch (e: Exception) {
                    // If the brackets are not valid nested arrays, the whole text becomes one row
                    // with only its left cell set.
                    val defaultList = arrayListOf<String>()
                    defaultList.add(tempContent)
                    resultLists.add(defaultList)
                }
                Timber.i("resultLists ==> ${resultLists}")
                val listData = arrayListOf<ApproveContentUIData>()
                // Each inner list becomes one row. For example, [["Days","3"],["Note"]] gives
                // Days|3 and then Note with no right cell. Empty inner lists are skipped, and
                // cells after the second are ignored.
                resultLists.forEach { cells ->
                    if (cells.isNotEmpty()) {
                        val tempData = ApproveContentUIData()
                        tempData.left = cells[0]
                        if (cells.size > 1) {
                            tempData.right = cells[1]
                        }
                        listData.add(tempData)
                    }
                }
                msgHolder.approveContentAdapter.updateData(listData)
            } else {
                msgHolder.approveContentAdapter.updateData(arrayListOf<ApproveContentUIData>())
            }
        }
        // Setting a listener replaces the one from an earlier bind, so each callback fires for the
        // current notice only.
        msgHolder.forthNoticeWatch.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                forthNoticeWatchItemClick.invoke()
            }
        })
        msgHolder.forthItemLayout.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                forthItemLayoutItemClick.invoke()
            }
        })
        // A blank buttons string gives an empty list. Otherwise Gson parses it, and JSON null
        // gives a null list. This call has no try, so malformed text throws out of the method.
        var buttonList: ArrayList<DataBeanButton>? = if (bean.buttons.isNullOrBlank()) arrayListOf()
        else {
            Gson().fromJson(bean.buttons, object : TypeToken<ArrayList<DataBeanButton>>() {}.type)
        }
        // There are three states. Status -1 or no buttons hides the whole action area. Status 0
        // shows the action buttons. Any other status shows only a result label.
        if (bean.tempStatus == -1 || buttonList.isNullOrEmpty()) {
            XUtil.hideView(
                msgHolder.forthNoticeResultState,
                msgHolder.forthNoticeButton1, msgHolder.forthNoticeButton2
            )
        } else if (bean.tempStatus == 0) {
            XUtil.hideView(
                msgHolder.forthNoticeResultState,
                msgHolder.forthNoticeButton1, msgHolder.forthNoticeButton2
            )
            /*未审核*/
            val button1 = buttonList.find { it.buttonId == 1 }
            // Buttons are matched by buttonId, not by list position. Ids other than 1 and 2 are
            // never displayed.
            if (button1 != null) {
                XUtil.showView(msgHolder.forthNoticeButton1)
                msgHolder.forthNoticeButton1.text = button1.name
                // first is the text color and second is the background drawable resource.
                val tempColor = findButtonColor(button1.colorType)
                msgHolder.forthNoticeButton1.setTextColor(tempColor.first)
                msgHolder.forthNoticeButton1.setBackgroundResource(tempColor.second)
                msgHolder.forthNoticeButton1.setOnClickListener(object : OnNoDoubleClickListener {
                    override fun onNoDoubleClick(v: View) {
                        forthNoticeButton1ItemClick.invoke(button1)
                    }

                })
            }
            val button2 = buttonList.find { it.buttonId == 2 }
            if (button2 != null) {
                XUtil.showView(msgHolder.forthNoticeButton2)
                msgHolder.forthNoticeButton2.text = button2.name
                val tempColor = findButtonColor(button2.colorType)
                msgHolder.forthNoticeButton2.setTextColor(tempColor.first)
                msgHolder.forthNoticeButton2.setBackgroundResource(tempColor.second)
                msgHolder.forthNoticeButton2.setOnClickListener(object : OnNoDoubleClickListener {
                    override fun onNoDoubleClick(v: View) {
                        forthNoticeButton2ItemClick.invoke(button2)
                    }

                })
            }
        } else {
            // The result label uses only the first button's resultTitle and resultColorType.
            val nowButton = buttonList.firstOrNull() ?: return
            XUtil.hideView(msgHolder.forthNoticeButton1, msgHolder.forthNoticeButton2)
            XUtil.showView(msgHolder.forthNoticeResultState)
            msgHolder.forthNoticeResultState.text = nowButton.resultTitle
            msgHolder.forthNoticeResultState.setTextColor(
                findButtonColor(
                    nowButton.resultColorType
                ).first
            )
        }
    }

    /**
     * Maps color types 1 to 6 to a fixed text color and matching border drawable. For example, 4
     * gives Blue text with border4. Any other value, including 0, falls back to Black with
     * border7. The result label uses only the color part.
     */
    private fun findButtonColor(index: Int): Pair<Int, Int> {
        return when (index) {
            1 -> {
                Pair(Color.parseColor(ColorType.Gray1.argb), R.drawable.shape_temp4_button_border1)
            }
            2 -> {
                Pair(Color.parseColor(ColorType.Gray2.argb), R.drawable.shape_temp4_button_border2)
            }
            3 -> {
                Pair(
                    Color.parseColor(ColorType.Orange_Yellow.argb),
                    R.drawable.shape_temp4_button_border3
                )
            }
            4 -> {
                Pair(Color.parseColor(ColorType.Blue.argb), R.drawable.shape_temp4_button_border4)
            }
            5 -> {
                Pair(Color.parseColor(ColorType.Green.argb), R.drawable.shape_temp4_button_border5)
            }
            6 -> {
                Pair(Color.parseColor(ColorType.Red.argb), R.drawable.shape_temp4_button_border6)
            }
            else -> Pair(Color.parseColor(ColorType.Black.argb), R.drawable.shape_temp4_button_border7)
        }
    }
}
