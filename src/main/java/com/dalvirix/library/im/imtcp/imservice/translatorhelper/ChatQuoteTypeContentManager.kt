/*
 * Builds the text and the small preview panel for a quoted chat message, and keeps quote payloads
 * in step with downloaded thumbnail files. Quotes are stored in two ways: messages of type 16 or
 * 17 hold an AtQuoteMsg JSON in extendThree whose quoteInfo is the quoted message, while the
 * plain-quote methods read a whole Message JSON from extendOne. The thumbnail checks report
 * whether the quoted image or video cover is cached locally. The offline download methods return
 * the folder, file name and remote id needed to fetch a missing one, and the reset methods write
 * the resulting path back into extendThree. parseImageView binds one quoted Message to the
 * caller's views, and for videos it can start a download that reports progress and saves the
 * updated quote through MessageDaoOpe.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ext.loadImRecord
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.storage.FileUtil
import com.norrarix.ddbeslibrary.bean.ImageMsgParseBean
import com.norrarix.ddbeslibrary.bean.ImageTransMsgBean
import com.norrarix.ddbeslibrary.bean.LocationMessage
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.luck.picture.lib.tools.ScreenUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Holds no state. Every method works only on its arguments. parseImageView changes views and
 * starts UI navigation, so like any Android view code it belongs on the main thread.
 */
object ChatQuoteTypeContentManager {

    /**
     * Returns a one-line text label for the quoted message, and "" for null or for any type not
     * listed. For example, type 2 with voiceTime 5 gives "[语音]5 s", and type 6 with fileName
     * "a.pdf" gives "[文件]a.pdf".
     */
    fun parseQuoteType(responseMsg: Message?): String {
        if (responseMsg == null) {
            return ""
        }
        val quoteContent = responseMsg
        Timber.i("引用类型： " + quoteContent.msgType)
        when (quoteContent.msgType) {
            // Text-like types return their raw text unchanged, and a null text becomes "".
            16, 17, 23, 999, 1 -> return quoteContent.text ?: ""
            2 -> return "[语音]" + quoteContent.voiceTime + " s"
            3 -> return "[图片]"
            4 -> return "[表情]"
            5 -> return "[视频]"
            6 -> return "[文件]" + quoteContent.fileName
            7 -> {
                val latitude = quoteContent.latitude
                val longitude = quoteContent.longitude
                val title = quoteContent.addressTitle
                val address = quoteContent.addressDetail
                val uri = quoteContent.addressImgUrl
                // Only the title of this LocationMessage reaches the result. The coordinates,
                // address and image url are passed in but do not change the label.
                val location = LocationMessage(latitude, longitude, title, address, uri)
                return "[位置]" + location.title
            }
            26 -> {
                // sessionType 1 picks the single-chat record label. Any other value, including a
                // null body from loadImRecord, picks the group-chat label.
                val body = quoteContent.loadImRecord()
                return if(body?.sessionType == 1) "[会话记录]" else "[群聊会话记录]"
            }
            100 -> return "[邀请]"
            else -> return ""
        }
    }

    /**
     * Writes a downloaded file's local path into the quote payload of an @-quote message of type
     * 16 or 17. Quoted types 5 and 6 get it in videoImagePath, and type 3 gets it in both imgUrl
     * and localUrl. Other types leave extendThree as it was. Only the in-memory msg changes, so
     * saving it is up to the caller. Malformed JSON makes fromJson throw, and nothing here catches
     * that.
     */
    fun atQuoteResetValue(msg: Message?, it: LoadFileResultBean) {
        if (msg == null) {
            return
        }
        if (msg.msgType == 16 || msg.msgType == 17) {
            val atQuoteMsg = GsonUtil.gson.fromJson<AtQuoteMsg>(msg.extendThree, AtQuoteMsg::class.java)
            if (atQuoteMsg?.quoteInfo != null) {
                //处理视频的情况
                if (atQuoteMsg.quoteInfo!!.msgType == 5) {
                    atQuoteMsg.quoteInfo!!.videoImagePath = (it.localUrl)
                    // Rebuilding extendThree from the parsed AtQuoteMsg drops any JSON fields that
                    // AtQuoteMsg does not declare, because Gson ignores unknown fields when it
                    // parses.
                    msg.extendThree = GsonUtil.toJson(atQuoteMsg)
                } else if (atQuoteMsg.quoteInfo!!.msgType == 6) {
                    atQuoteMsg.quoteInfo!!.videoImagePath = it.localUrl
                    msg.extendThree = GsonUtil.toJson(atQuoteMsg)
                } else if (atQuoteMsg.quoteInfo!!.msgType == 3) {
                    atQuoteMsg.quoteInfo!!.imgUrl = (it.localUrl)
                    atQuoteMsg.quoteInfo!!.localUrl = (it.localUrl)
                    msg.extendThree = GsonUtil.toJson(atQuoteMsg)
                }

            }
        }
    }

    /**
     * Same rewrite as atQuoteResetValue, but the caller passes the path or URL directly instead of
     * a LoadFileResultBean.
     */
    fun atQuoteResetValueByUrl(msg: Message?, url: String) {
        if (msg == null) {
            return
        }
        if (msg.msgType == 16 || msg.msgType == 17) {
            val atQuoteMsg = GsonUtil.gson.fromJson<AtQuoteMsg>(msg.extendThree, AtQuoteMsg::class.java)
            if (atQuoteMsg?.quoteInfo != null) {
                //处理视频的情况
                if (atQuoteMsg.quoteInfo!!.msgType == 5) {
                    atQuoteMsg.quoteInfo!!.videoImagePath = (url)
                    msg.extendThree = GsonUtil.toJson(atQuoteMsg)
                } else if (atQuoteMsg.quoteInfo!!.msgType == 6) {
                    atQuoteMsg.quoteInfo!!.videoImagePath = url
                    msg.extendThree = GsonUtil.toJson(atQuoteMsg)
                } else if (atQuoteMsg.quoteInfo!!.msgType == 3) {
                    atQuoteMsg.quoteInfo!!.imgUrl = (url)
                    atQuoteMsg.quoteInfo!!.localUrl = (url)
                    msg.extendThree = GsonUtil.toJson(atQuoteMsg)
                }

            }
        }
    }

    /**
     * Returns false only when an @-quote's quoted image has no cached thumbnail for fileId, or its
     * quoted video has none for videoImageId. A null message, other message types, other quoted
     * types and any exception all give true. So true means "nothing known to be missing", not
     * "file present".
     */
    fun existAtQuoteUrl(context: Context, msg: Message?): Boolean {
        if (msg == null) {
            return true
        }
        try {
            if (msg.msgType == 16 || msg.msgType == 17) {
                val atQuoteMsg = GsonUtil.gson.fromJson<AtQuoteMsg>(msg.extendThree, AtQuoteMsg::class.java)
                if (atQuoteMsg?.quoteInfo != null) {
                    if (atQuoteMsg.quoteInfo!!.msgType == 3) {
                        if (!FileThumbUtil.thumbIsExist(context, atQuoteMsg.quoteInfo!!.fileId)) {
                            return false
                        }
                    }
                    if (atQuoteMsg.quoteInfo!!.msgType == 5) {
                        if (!FileThumbUtil.thumbIsExist(context, atQuoteMsg.quoteInfo!!.videoImageId)) {
                            return false
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Reads the plain quote in extendOne, not extendThree. Returns true only when the quoted
     * message is type 3 or 5 and a thumbnail keyed by its fileId exists; both types use fileId
     * here. A null msg, a null or unparsable extendOne, other types and exceptions all give false.
     */
    fun existThumbUrl(context: Context, msg: Message?): Boolean {
        if (msg == null) {
            return false
        }
        try {
            val message = GsonUtil.gson.fromJson<Message>(msg.extendOne, Message::class.java)
                    ?: return false
            if (message.msgType == 3) {
                if (FileThumbUtil.thumbIsExist(context, message.fileId)) {
                    return true
                }
            }
            if (message.msgType == 5) {
                if (FileThumbUtil.thumbIsExist(context, message.fileId)) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Returns true only when a quoted image lacks a thumbnail for fileId, or a quoted video lacks
     * one for videoImageId. For type 5 it checks a different key than existThumbUrl does, so the
     * two results are not always opposite. msg must be non-null, unlike the sibling checks.
     */
    fun hasNullQuoteUrl(context: Context, msg: Message): Boolean {
        try {
            val message = GsonUtil.gson.fromJson<Message>(msg.extendOne, Message::class.java)
                    ?: return false
            if (message.msgType == 3) {
                if (!FileThumbUtil.thumbIsExist(context, message.fileId)) {
                    return true
                }
            }
            if (message.msgType == 5) {
                if (!FileThumbUtil.thumbIsExist(context, message.videoImageId)) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Builds fetch parameters for an @-quote thumbnail: the folder, a file name of msgId plus
     * ".png", and the remote id, in that order. An image uses image_thumb_folder with fileId, and
     * a video uses video_shot_screen_folder with videoImageId. For example, an image with msgId
     * "m1" and fileId "f9" gives ("image_thumb_folder", "m1.png", "f9"). Unlike the reset methods,
     * the outer msgType is not checked here.
     */
    fun offlineAtQuoteDownloadThumb(msg: Message?): QuoteUploadParam {
        if (msg == null) {
            return QuoteUploadParam("", "", "")
        }
        try {
            val atQuoteMsg = GsonUtil.gson.fromJson<AtQuoteMsg>(msg.extendThree, AtQuoteMsg::class.java)
            if (atQuoteMsg?.quoteInfo != null) {
                val quoteInfo = atQuoteMsg.quoteInfo
                var folderName = ""
                var thumbPath = ""
                var thumbUrl = ""
                if (quoteInfo!!.msgType == 3) {
                    folderName = "image_thumb_folder"
                    thumbPath = "${quoteInfo!!.msgId}.png"
                    thumbUrl = quoteInfo!!.fileId
                }
                if (quoteInfo!!.msgType == 5) {
                    folderName = "video_shot_screen_folder"
                    thumbPath = "${quoteInfo!!.msgId}.png"
                    thumbUrl = quoteInfo!!.videoImageId
                }
                // Other quoted types still return here, with all three strings empty, as do a
                // missing quoteInfo and parse errors below.
                return QuoteUploadParam(folderName, thumbPath, thumbUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return QuoteUploadParam("", "", "")
    }

    /**
     * Same as offlineAtQuoteDownloadThumb, but it reads the plain quote from extendOne. The image
     * folder here is image_cache_folder instead of image_thumb_folder.
     */
    fun offlineQuoteTypeDownloadThumb(msg: Message?): QuoteUploadParam {
        if (msg == null) {
            return QuoteUploadParam("", "", "")
        }
        try {
            val message = GsonUtil.gson.fromJson<Message>(msg.extendOne, Message::class.java)
            if (message != null) {
                val quoteInfo = message
                var folderName = ""
                var thumbPath = ""
                var thumbUrl = ""
                if (quoteInfo!!.msgType == 3) {
                    folderName = "image_cache_folder"
                    thumbPath = "${quoteInfo!!.msgId}.png"
                    thumbUrl = quoteInfo!!.fileId
                }
                if (quoteInfo!!.msgType == 5) {
                    folderName = "video_shot_screen_folder"
                    thumbPath = "${quoteInfo!!.msgId}.png"
                    thumbUrl = quoteInfo!!.videoImageId
                }
                return QuoteUploadParam(folderName, thumbPath, thumbUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return QuoteUploadParam("", "", "")
    }

    /**
     * Fills the quote panel for one quoted message. click is passed back the quoted message for
     * types 26, 2 and 6; invitations, images, videos and locations handle their own taps here.
     * msgId identifies the message holding the quote and is used only to save a finished video
     * download. progress gets the download percentage on the main thread. isRecord chooses which
     * URL an image preview opens.
     */
    fun parseImageView(context: Context, quoteMsg: Message?, sendContentTextView: TextView,
                       logoImageView: ImageView, isSender: Boolean = false, click: (Message) -> Unit,
                       layout: LinearLayout, isGroup: Boolean = false, msgId: String = "",
                       progress: ((Double) -> Unit)? = null, isRecord: Boolean = false) {
        if (quoteMsg == null) {
            return
        }
        // Every call first hides the text and icon and removes both click listeners, so no
        // visibility or listener is left over from an earlier bind. Each branch then turns on only
        // what it needs. A type with no branch leaves an empty but visible layout.
        logoImageView.visibility = View.GONE
        sendContentTextView.visibility = View.GONE
        layout.visibility = View.VISIBLE
        layout.setOnClickListener(null)
        logoImageView.setOnClickListener(null)
        when (quoteMsg!!.msgType) {
            16, 17, 23 ->{
                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = quoteMsg!!.text
            }
            26 -> {
                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = quoteMsg!!.text
                layout.setOnClickListener { click.invoke(quoteMsg) }
            }
            100 -> {
                logoImageView.visibility = View.VISIBLE
                // Shows the fixed invitation prefix plus extendThree, and loads the logo from
                // imgUrl. A tap routes to the organization page, passing extendTwo as companyId.
                sendContentTextView.text = "企业邀请" + quoteMsg!!.extendThree
                sendContentTextView.visibility = View.VISIBLE
                ImageLoaderUtils.showRoundedImg(context, quoteMsg!!.imgUrl, logoImageView)
                layout.setOnClickListener {
                    ARouter.getInstance()
                            .build("/addressbook/OrganizationIntroActivity")
                            .withString("companyId", quoteMsg!!.extendTwo)
                            .navigation()
                }
            }
            1 -> {
                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = quoteMsg!!.text
            }
            2 -> {
                sendContentTextView.visibility = View.VISIBLE
                // Shows a prefix symbol, the voice length and " s", so a voiceTime of 12 displays
                // as the symbol followed by "12 s".
                sendContentTextView.text = "\uD83D\uDD0A" + quoteMsg!!.voiceTime + " s"
                layout.setOnClickListener { click.invoke(quoteMsg) }
            }
            3 -> {
                logoImageView.visibility = View.VISIBLE
                // The size strings are parsed by cutting off any decimal part, so "640.0" becomes
                // 640 and "480" stays 480. A non-numeric value would throw NumberFormatException,
                // and nothing in this method catches it.
                val bean = ImageMsgParseBean(quoteMsg!!.imgWidth.toString(), quoteMsg!!.imgHeight.toString(), quoteMsg!!.getLocalUrl()?:"", quoteMsg!!.msgId, quoteMsg!!.appChatId)
                var w = 0
                if (bean.w.contains(".")) {
                    w = bean.w.substring(0, bean.w.indexOf(".")).toInt()
                } else {
                    w = bean.w.toInt()
                }

                var h = 0
                if (bean.h.contains(".")) {
                    h = bean.h.substring(0, bean.h.indexOf(".")).toInt()
                } else {
                    h = bean.h.toInt()
                }
                // The computed size does not affect the icon, which is fixed at 30dp just below.
                val sizePair = dealImageSize(w, h, context)
                val width = sizePair.first
                val height = sizePair.second
                val imageUrl = bean.url

                // This cast assumes logoImageView sits inside a FrameLayout. Other layout params
                // would throw ClassCastException.
                val params = logoImageView.layoutParams as FrameLayout.LayoutParams
                //针对图片尺寸进行处理
                params.height = ScreenUtils.dip2px(context, 30f)
                params.width = ScreenUtils.dip2px(context, 30f)

                logoImageView.layoutParams = params
                val fileId = quoteMsg!!.fileId
                // This thumbnail URL comes from fileId. It is used both for the icon and for the
                // preview when isRecord is false.
                val httpThumbUrlStr = FileThumbUtil.getThumbFileUrl(context, fileId)

                ImageLoaderUtils.showRoundedImg(context, httpThumbUrlStr, logoImageView, 1)
                val imageTransMsgBean = ImageTransMsgBean(width, height, imageUrl, quoteMsg!!.msgId,
                        quoteMsg!!.appChatId, quoteMsg!!.msgId)

                layout.setOnClickListener {
                    // In record mode the preview opens bean.url, which is the message's local url
                    // or "" when that is null. Otherwise it opens the thumbnail URL.
                    if (isRecord) {
                        TaskImagePreviewActivity.open(context, imageUrl)
                    } else {
                        TaskImagePreviewActivity.open(context, httpThumbUrlStr)
                    }
                }
            }
            4 -> {
                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = "[表情]"
            }
            5 -> {
                logoImageView.visibility = View.VISIBLE
                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = "[视频]"
                // Parses width and height the same way as the image branch, but the bean URL is
                // the video cover path from getVideoImagePath.
                val bean = ImageMsgParseBean(quoteMsg!!.imgWidth.toString(), quoteMsg.imgHeight.toString(), quoteMsg!!.getVideoImagePath()?:"", quoteMsg!!.msgId, quoteMsg!!.appChatId)
                var w = 0
                if (bean.w.contains(".")) {
                    w = bean.w.substring(0, bean.w.indexOf(".")).toInt()
                } else {
                    w = bean.w.toInt()
                }
                var h = 0
                if (bean.h.contains(".")) {
                    h = bean.h.substring(0, bean.h.indexOf(".")).toInt()
                } else {
                    h = bean.h.toInt()
                }
                val sizePair = dealImageSize(w, h, context)
                val width = sizePair.first
                val height = sizePair.second

                val imageUrl = bean.url
                val params = logoImageView.layoutParams as FrameLayout.LayoutParams
                //针对图片尺寸进行处理
                params.height = ScreenUtils.dip2px(context, 25f)
                params.width = ScreenUtils.dip2px(context, 25f)

                logoImageView.layoutParams = params

                ImageLoaderUtils.showRoundedImg(context, quoteMsg!!.getVideoImagePath(), logoImageView, 1)
                 // Tap-to-play is set up only when context is an Activity. Otherwise the cover
                 // still shows, but tapping it does nothing.
                 if (context is Activity) {
                   val activity = context
                     logoImageView.setOnClickListener {
                         // Looks for fileName in video_compressed_folder and plays it straight
                         // away if present. quoteMsg.longitude is used here to carry the download
                         // percentage, and it is also passed to playVideoWithPermission.
                         DealFileUtil.checkFileIsExist(activity, "video_compressed_folder", quoteMsg.fileName) { exist, file ->
                             if (exist) {
                                 file?.let {
                                     DealFileUtil.playVideoWithPermission(activity, it.absolutePath, quoteMsg.longitude)
                                 }
                             } else {
                                 //点击下载文件按钮开始启动消息服务下载文件
                                 val loadFileUtil = UpLoadFileUtil.getUpFileUtilInstance()
                                 // If no UpLoadFileUtil instance is available, the safe call skips
                                 // the download entirely. On success the steps run in order: store
                                 // localUrl, set the progress to 100, notify progress on the main
                                 // thread, save the quote under msgId (errors are only logged),
                                 // then play the file.
                                 loadFileUtil?.downLoadFile(activity, quoteMsg!!.fileId, "video_compressed_folder", quoteMsg.fileName, { result ->
                                     quoteMsg.localUrl = result.localUrl
                                     quoteMsg.longitude = 100.0
                                     GlobalScope.launch { withContext(Dispatchers.Main) { progress?.invoke(quoteMsg.longitude) } }
                                     try {
                                         MessageDaoOpe.getInstance().updateQuoteMessage(activity, msgId, quoteMsg)
                                     } catch (e: Exception) {
                                         e.printStackTrace()
                                     }
                                     DealFileUtil.playVideoWithPermission(activity, result.localUrl, quoteMsg.longitude)
                                 }, { toast("文件下载失败") }, { complete, target ->
                                     val percent = (complete.toDouble() / target) * 100
                                     if (percent.toInt() % 10 == 0) {
                                         quoteMsg.longitude = percent
                                         GlobalScope.launch { withContext(Dispatchers.Main) { progress?.invoke(quoteMsg.longitude) } }
                                     }
                                 })
                             }
                         }
                     }
                 }

            }
            // The icon is picked from the file name by FileUtil.getFileTypeIcon and sized to 30dp.
            // Tapping hands the message back through click.
            6 -> {
                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = "[文件]" + quoteMsg!!.fileName
                logoImageView.visibility = View.VISIBLE
                logoImageView.setImageResource(FileUtil.getFileTypeIcon(quoteMsg!!.fileName))
                val params = logoImageView.layoutParams as FrameLayout.LayoutParams
                params.height = ScreenUtils.dip2px(context, 30f)
                params.width = ScreenUtils.dip2px(context, 30f)
                logoImageView.layoutParams = params
                layout.setOnClickListener { click.invoke(quoteMsg) }
            }
            7 -> {
                logoImageView.visibility = View.VISIBLE
                // A null addressImgUrl becomes "", which is what the thumbnail loader below
                // receives. A tap passes this LocationMessage to jumpToLocationDetail.
                val location = LocationMessage(quoteMsg!!.latitude, quoteMsg.longitude, quoteMsg.addressTitle, quoteMsg.addressDetail, quoteMsg.addressImgUrl ?: "")

                sendContentTextView.visibility = View.VISIBLE
                sendContentTextView.text = "[位置]"

                ImageLoaderUtils.loadImage(context, logoImageView, location.uri)
                layout.setOnClickListener { jumpToLocationDetail(location) }
            }
        }
    }

    /**
     * Fits the longer side to 129dp and scales the shorter side by the aspect ratio, capped at
     * 2:1; a square gets 108dp on both sides. Division happens only when the ratio is within 2:1,
     * so the divisor is never zero. For example, w = 400 and h = 300, with 129dp at 387px, gives
     * width 387 and height 300 × 387 / 400 = 290.
     */
    private fun dealImageSize(w: Int, h: Int, context: Context): Pair<Int, Int> {
        //计算imageview的宽高 如果为竖向照片 以129为高 如果为横向照片 以129为宽
        val width: Int
        val height: Int
        if (h > w) {
            height = com.norrarix.ddbeslibrary.utils.ScreenUtils.dip2px(context, 129f)
            // The ratio is compared exactly: any shape longer than 2:1 (a zero short side
            // included) is clamped to 2:1. Example with h = 300, w = 100: width becomes height / 2.
            width = if (h > 2 * w) {
                height / 2
            } else {
                (w * height) / h
            }
        } else if (h < w) {
            width = com.norrarix.ddbeslibrary.utils.ScreenUtils.dip2px(context, 129f)
            // Landscape case: for example, w = 900 and h = 300 exceeds 2:1, so height becomes
            // width / 2 instead of the narrower scaled value.
            height = if (w > 2 * h) {
                width / 2
            } else {
                (h * width) / w
            }
        } else {
            // Equal sides, including 0 × 0, get a fixed 108dp square with no division.
            width = com.norrarix.ddbeslibrary.utils.ScreenUtils.dip2px(context, 108f)
            height = com.norrarix.ddbeslibrary.utils.ScreenUtils.dip2px(context, 108f)
        }
        return Pair(width, height)
    }

    fun jumpToLocationDetail(message: LocationMessage) {
        message.latitude
        message.longitude
        message.title
        message.address
    }
}
