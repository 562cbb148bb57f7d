/*
 * Checks how ErrorTransformer turns a Result into a stream value or an ApiException, through
 * RxJava's test subscriber, and that the saved token rides on requests. The second test calls the
 * API server replacement for real, with a token that server never issued.
 */
package com.norrarix.ddbeslibrary.request

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.ErrorType
import com.norrarix.ddbeslibrary.service.PersonService
import harness.AppHarness
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ResultRulesTest {
    private fun <T> result(code: Int, msg: String, data: T?) = Result<T>().apply {
        this.code = code
        this.msg = msg
        this.data = data
    }

    /**
     * errors()[0] is the first error the stream emitted, and the index throws if there was none.
     */
    private fun failure(r: Result<String>): ApiException =
        Flowable.just(r).compose(ErrorTransformer.getInstance<String>()).test().errors()[0] as ApiException

    @Test
    fun aSuccessGivesItsDataAndAFailedResultBecomesAnApiException() {
        Flowable.just(result(1, "ok", "data")).compose(ErrorTransformer.getInstance<String>()).test().assertValue("data")
        failure(result(5, "团队不存在", null)).let {
            assertEquals(5, it.code)
            assertEquals("团队不存在", it.message)
        }
        // Success code 1 with null data still fails, with code ErrorType.DATA_NULL.
        assertEquals(ErrorType.DATA_NULL, failure(result(1, "ok", null)).code)
    }

    @Test
    fun theKeptTokenGoesWithEachCallAndARefusedTokenFailsTheCall() {
        val servers = AppHarness.startServers()
        servers.api.get("user/user/remark/{userId}") { mapOf("avatar" to "", "remark" to "") }
        try {
            UserHolder.saveToken(TokenBean("bearer", "t-123", "r-1", "j", "all", 3600, 0))
            assertEquals("t-123", UserHolder.getUserToken())
            val call = PersonService.getUserInfo("u1").compose(ErrorTransformer.getInstance()).test()
            val request = servers.api.server.takeRequest(5, TimeUnit.SECONDS)!!
            // The header is 'Bearer ' plus the stored token, so t-123 is sent as 'Bearer t-123'.
            assertEquals("Bearer t-123", request.getHeader("Authorization"))
            // Waits for either a value or an error before reading the error code.
            AppHarness.await { call.errorCount() + call.valueCount() > 0 }
            assertEquals(-2, (call.errors()[0] as ApiException).code)
            UserHolder.onLogout()
            assertEquals("", UserHolder.getUserToken())
        } finally {
            servers.shutdown()
        }
    }
}
