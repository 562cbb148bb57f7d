package com.norrarix.ddbeslibrary.request.interceptor

import com.norrarix.common.base.BASE_URL
import com.norrarix.common.base.isDebug
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.db.data.RequestLog
import com.norrarix.ddbeslibrary.db.ope.RequestLogOpe
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.AppOkHttp
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.XUtil
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.Flowable
import java.util.Calendar
import java.util.concurrent.Executors
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.http.Body
import retrofit2.http.POST

class RequestCache {

    /**
     * Records one finished request with the network type and app version current at call time;
     * calls to the statistic upload endpoint are skipped so the uploads made by this class don't
     * add rows of their own.
     */
    fun log(callId: Long, url: String, method: Int, start: Long, end: Long, resultCode: Int) {
        if (url.contains("statistic/statistic/record")) {
            return
        }
        val requestLog = RequestLog(method, url, start, end, resultCode, netType, appVersion)
        saveLog(requestLog)
    }

    /**
     * Request body for one page of logs, serialized by GsonUtil.toJson and posted to the same path
     * that StatisticApi declares.
     */
    data class LogData(val requestRecordDTOS: List<RequestLogTemp>)
    data class RequestLogTemp(
        val method: Int, val url: String, val startTime: Long, val endTime: Long, val code: Int, val network: String, val appVersion: Int)

    interface StatisticApi {
        @POST("statistic/statistic/record")
        fun uploadRequestLog(@Body requestBody: RequestBody): Flowable<Result<Any>>
    }

    companion object {

        fun showLog(msg: String) {
            LogUtil.showLog(msg, "requestTime__")
        }

        /**
         * Parsed from a fixed literal once, on first access, and stamped on every RequestLog built
         * in log.
         */
        val appVersion by lazy {
            Integer.parseInt("50200")
        }

        /**
         * Created on the first initCache call and reused afterwards rather than re-created on each
         * check.
         */
        private var calendar: Calendar? = null

        /**
         * Defaults to "NONE" until changeNetType is called; only logs saved after a change carry
         * the new value.
         */
        var netType: String = "NONE"

        fun changeNetType(currentNetType: String) {
            netType = currentNetType
        }

        /**
         * Sets currentDayTime, the cutoff used by every count, query and final clear. Outside
         * debug it is midnight of the calendar's day, so only logs from earlier days qualify; in
         * debug it is the instant the calendar was created, so older logs from the same day also
         * qualify.
         */
        private fun initCache() {
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }
            if (!isDebug()) {
                calendar?.set(Calendar.HOUR_OF_DAY, 0)
                calendar?.set(Calendar.MINUTE, 0)
                calendar?.set(Calendar.SECOND, 0)
                calendar?.set(Calendar.MILLISECOND, 0)
            }
            currentDayTime = calendar?.timeInMillis ?: 0
            Loggerr.i("上传日志", "====当日的时间戳=${currentDayTime}")
        }

        internal var currentDayTime: Long = 0

        /**
         * initCache must run first, because uploadLogSplit's queries read currentDayTime.
         */
        fun checkUploadLog() {
            initCache()
            uploadLogSplit()
        }

        /**
         * list holds page indices of pageSize entries each. Each page becomes one LogData and is
         * posted as its own request.
         */
        private fun uploadLogsByPages(pageSize: Int, list: ArrayList<Int>) {
            // All pages are read and mapped before any clear or post happens, so the clear below
            // cannot remove rows that this call still has to upload.
            val logs = ArrayList<LogData>()
            var maxTime: Long? = null
            list.forEach { page ->
                val podList = findBeforeTodayLog(page, pageSize)
                val firstTime = podList.maxByOrNull { it.startTime }?.startTime
                // Overwritten on each page, so it ends as the newest startTime of the last page,
                // or null if that page was empty.
                maxTime = firstTime
                Loggerr.i("上传日志", "===page=${page}==最大时间=${maxTime}==")
                logs.add(LogData(podList.map {
                    RequestLogTemp(
                        method = it.method,
                        url = it.url,
                        startTime = it.startTime,
                        endTime = it.endTime,
                        code = it.code,
                        network = it.network,
                        appVersion = it.appVersion
                    )
                }))
            }
            // A first page index above 0 means uploadLogSplit dropped earlier pages. The oldest
            // startTime of the first kept page is then passed to clearBeforeUpdate, falling back
            // to maxTime when that page comes back empty.
            if (list.isNotEmpty()) {
                val page = list[0]
                if (page != 0) {
                    // Older pages are skipped, drop everything before the oldest entry of the first uploaded page
                    val minLastTime =
                        findBeforeTodayLog(page, pageSize).minByOrNull { it.startTime }?.startTime
                            ?: maxTime
                    clearBeforeUpdate(minLastTime)
                }
            }
            uploadLogsLastDay(logs, {
                // Runs only after every page has posted successfully; the failure callback does
                // nothing.
                clearBeforeUpdate(currentDayTime)
                Loggerr.i("上传日志", "===上传完成==")
            }, {

            })
        }

        private fun uploadLogSplit() {
            val logCount = findLogCount()
            Loggerr.i("上传日志", "====日志数量=${logCount}")
            // Uploads start only when more than 10 logs fall before the cutoff; with 10 or fewer,
            // nothing is sent or cleared.
            if (logCount > 10) {
                // Ceiling of logCount / 10, for example 25 logs give 2 + 1 = 3 pages, indices 0, 1
                // and 2.
                var count =
                    (logCount / 10).toInt() + (if ((logCount % 10).toInt() > 0) 1 else 0)
                if (count > 0) {
                    Loggerr.i("上传日志", "====需要上传 ${count} 页的日志")
                    val pageCountList = ArrayList<Int>()
                    val cutoutList = ArrayList<Int>()
                    for (i in 0 until count){
                        pageCountList.add(i)
                    }
                    // Only the last 100 pages are uploaded
                    if (pageCountList.size > 100) {
                        cutoutList.addAll(pageCountList.takeLast(100))
                    } else {
                        cutoutList.addAll(pageCountList)
                    }

                    uploadLogsByPages(10, cutoutList)
                }
            }
        }

        private fun uploadLogsLastDay(
            dataList: List<LogData>,
            success: () -> Unit,
            failer: () -> Unit,
        ) {
            var successCount = 0
            val totalSize = dataList.size

            // An empty list queues nothing, so neither callback runs.
            if (dataList.isNotEmpty()) {
                var failCount = 0
                // Tasks run one at a time on a single shared thread. This keeps the successCount
                // and failCount updates, and the clears, in the order the pages were queued.
                if (BaseApplication.singleThreadExecutor == null)
                    BaseApplication.singleThreadExecutor = Executors.newSingleThreadExecutor()
                dataList.forEach { data ->
                    BaseApplication.singleThreadExecutor?.execute {
                        val content = GsonUtil.toJson(data)
                        var response: Response? = null
                        // An exception leaves response null, so the page counts as a failure
                        // below.
                        try {
                            response =
                                AppOkHttp.postJsonSync(
                                    BASE_URL + "statistic/statistic/record",
                                    content
                                )
                            Loggerr.i("上传日志", "==线程=${Thread.currentThread().name}===")
                        } catch (e: Exception) {
                            XUtil.errorLogToPrint(e)
                        }

                        var successful = false
                        // use closes the response after its body has been read for the log line.
                        response?.use { r ->
                            Loggerr.i("上传日志", "==结果==${r.body()?.string()}===")
                            successful = r.isSuccessful
                        }
                        if (successful) {
                            successCount++
                            Loggerr.i("上传日志", "====完成一页===")
                            // Equality with totalSize is reached only when every page has
                            // succeeded.
                            if (successCount == totalSize) {
                                success()
                            }
                        } else {
                            Loggerr.i("上传日志", "=====失败次数==${++failCount}")
                            // On the sixth failure, shutdownNow discards the tasks still queued,
                            // the executor is reset so a later upload creates a new one, and logs
                            // are cleared up to currentDayTime.
                            if (failCount > 5) {
                                if (BaseApplication.singleThreadExecutor != null) {
                                    BaseApplication.singleThreadExecutor?.shutdownNow()
                                    BaseApplication.singleThreadExecutor = null
                                }
                                clearBeforeUpdate(currentDayTime)
                            }
                        }
                        // Runs whether the post succeeded or not; the newest startTime of this
                        // page is passed as the cutoff.
                        val maxTime =
                            data.requestRecordDTOS.maxByOrNull { it.startTime }?.startTime
                        clearBeforeUpdate(maxTime)
                    }
                }
            }
        }

        private fun findLogCount(): Long {
            // Counts only logs before currentDayTime, so it gives a stale result if initCache has
            // not run.
            return RequestLogOpe.getInstance().findBeforeTodayLogCount(BaseApplication.norraRixContext, currentDayTime)
        }

        private fun removeTooMatchLogs() {
            findLogCount()
        }

        private fun findBeforeTodayLog(page: Int, pageSize: Int): List<RequestLog> {
            // Both page and pageSize are passed straight to RequestLogOpe, and the 0-based index
            // comes from uploadLogSplit.
            return RequestLogOpe.getInstance().findBeforeTodayLog(BaseApplication.norraRixContext, currentDayTime, page, pageSize)
        }

        fun saveLog(log: RequestLog) {
            RequestLogOpe.getInstance().insert(BaseApplication.norraRixContext, log)
        }

        internal fun clearBeforeUpdate(startTime: Long?) {
            showLog("10---->清理之前缓存")
            // A null time, which comes from an empty page in maxByOrNull or minByOrNull, removes
            // nothing.
            if (startTime == null) {
                return
            }
            RequestLogOpe.getInstance()
                .removeAll(BaseApplication.norraRixContext, startTime)
        }
    }
}
