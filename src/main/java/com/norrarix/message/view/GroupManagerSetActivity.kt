/*
 * Shows a group settings screen that reads a target id and company id from the launching intent
 * and reflects a message-receipt switch in a toast. It passes both ids on to
 * GroupMessageReceiptActivity when the receipt row is tapped. initImmersion fills the id fields.
 * initLogic wires the switch and the row. onNoDoubleClick sends the ids onward.
 */
package com.norrarix.message.view

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.R
import com.kyleduo.switchbutton.SwitchButton

class GroupManagerSetActivity : MyUseBaseActivity() {

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Both ids stay empty strings unless the intent carries a non-blank extra under the matching
     * key; they are forwarded unchanged to the receipt screen.
     */
    private var targitId: String = ""
    private var companyId: String = ""
    private var msgReceiptValue:Boolean = false

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_group_manager_set
    }

    override fun initImmersion() {
        setPageTitle("群组信息")
        showBackButton(R.drawable.back_grey)
        if (intent!= null){
            // The extra is read once for the blank check and again for the assignment, so a blank
            // or missing extra keeps the empty default.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targitId"))){
                targitId = intent.getStringExtra("targitId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))){
                companyId = intent.getStringExtra("companyId") ?: ""
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    override fun initLogic() {
        super.initLogic()
        // msgReceiptValue only mirrors the switch state for the toast text.
        findViewById<SwitchButton>(R.id.messageReceiptSwitch).setOnCheckedChangeListener { _, isChecked ->
            msgReceiptValue = isChecked
            ToastUtil.show(mContext!!, if (msgReceiptValue) "打开了" else "关闭了")
        }
        // The activity itself is registered as the listener; onNoDoubleClick compares the clicked
        // view against this same layout.
        findViewById<ConstraintLayout>(R.id.messageReceiptLayout).setOnClickListener(this)
    }

    override fun onNoDoubleClick(v: View) {
        when(v){
            // The when branch uses equality against a fresh lookup of the same id, so only the
            // receipt row starts navigation and any other view does nothing.
            findViewById<ConstraintLayout>(R.id.messageReceiptLayout) -> { startActivity(Intent(mContext, GroupMessageReceiptActivity::class.java).apply {
                putExtra("targitId", targitId)
                putExtra("companyId", companyId)
            }) }
        }
    }
}
