/*
 * Drives the signature screen under Robolectric against the test servers. One test draws on the
 * handwriting board, undoes, clears, draws again and confirms, then checks the EventBus event that
 * carries a PNG file for the approval. The other posts the scan-to-sign upload payload straight
 * through UploadFileUtil and checks the row the server stores. The test registers itself on the
 * default EventBus so that onSigned collects events into signed, and stop unregisters it and shuts
 * the servers down after each test.
 */
package com.norrarix.approval

import android.os.SystemClock
import android.view.MotionEvent
import com.norrarix.approval.custom.HandwritingBoardView
import com.norrarix.flutter.EventBackHandSignFile
import harness.AppHarness
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.content.Intent
import com.norrarix.approval.utils.UploadFileUtil
import servers.Servers
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class AprSignatureActivityTest {
    private var servers: Servers? = null
    /**
     * Collects every sign event the screen posts. The signature test expects exactly one, so a
     * second post would fail single().
     */
    private val signed = ArrayList<EventBackHandSignFile>()

    @Subscribe
    fun onSigned(event: EventBackHandSignFile) {
        signed += event
    }

    @After
    fun stop() {
        // Unregistering stops this instance from receiving events posted during a later test.
        EventBus.getDefault().unregister(this)
        servers?.shutdown()
    }

    /**
     * Sends one DOWN, MOVE and UP sequence with a shared down time, 10 ms apart, so the board sees
     * it as one stroke. For example, fromX 10 and toX 60 pass through x 10, 35 and 60 at y 20, 40
     * and 30.
     */
    private fun stroke(board: HandwritingBoardView, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 30f, 0))
    }

    @Test
    fun theHandDrawnSignatureIsSavedAsAPictureForTheApproval() {
        servers = approvalSession()
        EventBus.getDefault().register(this)
        // the H5 approval asks for a signature the way ApproveWebFragment does
        val intent = Intent(AppHarness.app, AprSignatureActivity::class.java)
            .putExtra("action", "for_signature").putExtra("approveId", "a-1").putExtra("companyId", TEAM)
        val page = AppHarness.launch(AprSignatureActivity::class.java, intent)
        val board = page.findViewById<HandwritingBoardView>(R.id.signature_view)
        stroke(board, 10f, 60f)
        stroke(board, 70f, 120f)
        // Undo and retry together must leave the board with no bitmap, which the assert just after
        // checks.
        AppHarness.click(page.findViewById(R.id.signature_undo_tv))
        AppHarness.click(page.findViewById(R.id.signature_retry_tv))
        assertNull(board.getBitmap())
        stroke(board, 10f, 120f)
        AppHarness.click(page.findViewById(R.id.signature_confirm_tv))
        // The event can arrive after the click returns, so the test waits for it. The asserts then
        // need one event with a non-empty .png file, and the screen must be finishing.
        AppHarness.await { signed.isNotEmpty() }
        assertEquals("a-1", signed.single().approveId)
        assertTrue(signed.single().file.length() > 0 && signed.single().file.name.endsWith(".png"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theUploadedSignatureOfAScannedCodeIsSentWithItsKey() {
        val s = approvalSession().also { servers = it }
        var answer = ""
        // what the scan-to-sign page sends once the picture is stored (AprSignatureActivity.sigUpload)
        UploadFileUtil.sendSignatureId("""{"key":"qr-1","orgId":"$TEAM","type":2,
            "signatureFile":{"fileId":"f-1","hash":"h-1","fileName":"sign.png"}}""", { answer = it }, { answer = it })
        AppHarness.await { answer.isNotEmpty() }
        assertEquals("请求成功", answer)
        // The server records the upload under the key from the payload and the user of the session
        // token, which is ZHANG by default.
        val row = s.store.table("approval_signatures").single()
        assertEquals("qr-1", row.str("key"))
        assertEquals(ZHANG, row.str("userId"))
    }
}
