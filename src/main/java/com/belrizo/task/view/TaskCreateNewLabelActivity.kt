/*
 * Lets the user create, edit or delete a task label made of a name and one of six colour levels.
 * initImmersion reads the intent: a serialized map carrying an existing bean and projectId, or a
 * bare projectId extra. A non-empty tagId means edit mode, and that decides the delete button, the
 * right action's text and whether add or update is sent. Each edit of the name runs
 * completeLabelSelect, which re-arms the toolbar action that sends the request through the view
 * model. Every success posts a "refresh_task_label_list" event with a result bean and finishes the
 * screen, while every error dismisses the loading dialog and toasts the message.
 */
package com.belrizo.task.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskLabelCreateAdapter
import com.belrizo.task.viewmodels.TaskCreateNewLabelViewModel

class TaskCreateNewLabelActivity : MyUseBaseActivity() {
    private lateinit var viewModel: TaskCreateNewLabelViewModel
    private lateinit var adapter: TaskLabelCreateAdapter
    /**
     * Six fixed colour beans built in initAdapter; each bean's tagLevel equals its index, so
     * savePosition serves as both list index and colour level.
     */
    private var list = arrayListOf<TaskLabelCreateBean>()
    /**
     * Index of the selected colour, starting at 0 (the first entry). In edit mode it is copied
     * from bean.tagLevel, so it must lie in 0..5. The row preselected by initAdapter is whatever
     * value it holds when initAdapter runs.
     */
    private var savePosition = 0
    /**
     * Empty in create mode; once an existing bean sets it, the screen shows delete, labels the
     * action "保存" and sends update instead of add.
     */
    private var tagId = ""
    private lateinit var bean: TaskLabelCreateBean
    private var projectId = ""

    override fun getContentViewResId(): Int = R.layout.activity_task_creat_new_label

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

    override fun initImmersion() {
        setPageTitle("标签")
        showBackButton(R.drawable.icon_task_label_top_cancel)
        if (intent != null) {
            if (intent.getSerializableExtra("map") != null) {
                // The map must carry a TaskLabelCreateBean under "bean" and a String under
                // "projectId"; the casts fail otherwise.
                val map = intent.getSerializableExtra("map") as HashMap<String, Any>?
                bean = map!!["bean"] as TaskLabelCreateBean
                tagId = bean.tagId
                projectId = map["projectId"] as String
            }
            // A non-blank "projectId" extra takes precedence over the one from the map.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectId"))) {
                projectId = intent.getStringExtra("projectId") ?: ""
            }
        }
        // Create mode starts with a grey action whose handler does nothing, so nothing can be
        // submitted before a name is typed.
        if (StringUtils.isEmpty(tagId)) {
            this.setRightTitleColor(
                CommonUtils.getColor(mContext!!, R.color.colorCCCCCC),
                "添加"
            ) {}
        }
    }

    override fun initView() {
        if (StringUtils.isNotBlankAndEmpty(tagId)) {
            findViewById<TextView>(R.id.deleteLabel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.deleteLabel).setOnClickListener(this)
            findViewById<EditText>(R.id.labelNameEdit).setText(bean.tagName)
            savePosition = bean.tagLevel
            // Arms the save action for the prefilled name, since the TextWatcher only reacts to
            // later edits.
            completeLabelSelect()
        }
        findViewById<RecyclerView>(R.id.labelListRv).layoutManager =
                LinearLayoutManager(mContext!!)
    }

    override fun initLogic() {
        initAdapter()
        findViewById<EditText>(R.id.labelNameEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                completeLabelSelect()
            }
        })
        initViewModel()
        findViewById<TextView>(R.id.deleteLabel).setOnClickListener(this)
    }

    private fun initViewModel() {
        viewModel = getModel(TaskCreateNewLabelViewModel::class.java)
        // Result bean for a new label carries the typed name, the chosen level, an empty tagId and
        // an unselected state.
        viewModel.addSuccessData.observe(this, {
            dismissDialog()
            val bean = TaskLabelCreateBean(
                findViewById<EditText>(R.id.labelNameEdit).text.toString(),
                list[savePosition].tagLevel, "", false
            )
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "refresh_task_label_list",
                    bean
                )
            )
            finish()
        })

        viewModel.addError.observe(this, { t ->
            dismissDialog()
            ToastUtil.show(mContext!!, t)
        })
        viewModel.updateSuccessData.observe(this, {
            dismissDialog()
            // At this point `bean` still refers to the field; the next line's local shadows it.
            // The existing selection state is therefore captured first and carried into the
            // updated bean.
            val label = bean.isSelected
            val bean = TaskLabelCreateBean(
                findViewById<EditText>(
                    R.id.labelNameEdit
                ).text.toString(), list[savePosition].tagLevel, this.bean.tagId, label
            )
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "refresh_task_label_list",
                    bean
                )
            )
            finish()
        })

        viewModel.updateError.observe(this, { t ->
            dismissDialog()
            ToastUtil.show(mContext!!, t)
        })
        // A deletion is reported with level 100, outside the 0..5 colour levels, plus the original
        // name, id and selection state.
        viewModel.deleteSuccessData.observe(this, {
            dismissDialog()
            val bean = TaskLabelCreateBean(
                this.bean.tagName,
                100, this.bean.tagId, this.bean.isSelected
            )
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "refresh_task_label_list",
                    bean
                )
            )
            finish()

        })

        viewModel.deleteError.observe(this, { t ->
            dismissDialog()
            ToastUtil.show(mContext!!, t)
        }
        )
    }

    private fun initAdapter() {
        list = arrayListOf(
            TaskLabelCreateBean("红色", 0),
            TaskLabelCreateBean("黄色", 1),
            TaskLabelCreateBean("绿色", 2),
            TaskLabelCreateBean("蓝色", 3),
            TaskLabelCreateBean("青色", 4),
            TaskLabelCreateBean("紫色", 5)
        )
        // Highlights the starting colour before the adapter first draws the list.
        list[savePosition].isSelected = true
        adapter = TaskLabelCreateAdapter(mContext!!, list, "create")
        adapter.setListener(object : TaskLabelCreateAdapter.TaskLabelItemClickListener {
            override fun onItemClick(position: Int) {
                // Exactly one row stays selected. Example: with savePosition 0 and a tap on row 3,
                // row 0 is cleared and redrawn, row 3 is set and redrawn, and savePosition becomes
                // 3.
                list[savePosition].isSelected = false
                adapter.notifyItemChanged(savePosition)
                list[position].isSelected = true
                adapter.notifyItemChanged(position)
                savePosition = position
            }
        })
        findViewById<RecyclerView>(R.id.labelListRv).adapter = adapter
    }

    override fun onNoDoubleClick(v: View) {
        if (v == findViewById<TextView>(R.id.deleteLabel)) {
            // Confirmation dialog; only its right button starts the delete, showing a loading
            // dialog and sending the current bean's tagId.
            val dialog = MyDialog(
                mContext!!, 271, 145,
                "您确认要删除此标签吗？", true,
                true, 0
            )
            dialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.text_FF3300))
            dialog.setBtnRightText("删除")
            dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                override fun clickRightBtn() {
                    getLoadingDialog("", true)
                    viewModel.deleteTaskLabel(bindToLifecycle(), accessToken!!, bean.tagId)
                }
            })
            dialog.show()
        }
    }

    /**
     * Re-evaluated on every text change, so the toolbar action always reflects the current name.
     * An empty name shows an error toast and leaves a grey action that does nothing. Otherwise the
     * action turns green and sends a request.
     */
    private fun completeLabelSelect() {
        val completeText = if (!StringUtils.isEmpty(tagId)) "保存" else "添加"
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.labelNameEdit).text.toString())) {
            ToastUtil.show(mContext!!, "标签名不能为空")
            this.setRightTitleColor(
                CommonUtils.getColor(mContext!!, R.color.colorCCCCCC),
                completeText
            ) {}
            return
        }
        this.setRightTitleColor(
            CommonUtils.getColor(mContext!!, R.color.text_gren),
            completeText
        ) {
            // Toasts the name, a space and the chosen colour's tagName before sending.
            ToastUtil.show(
                mContext!!,
                findViewById<EditText>(R.id.labelNameEdit).text.toString() + " " + list[savePosition].tagName
            )
            // Edit mode sends tagName, tagLevel and tagId to update; create mode sends tagName,
            // tagLevel and projectId to add.
            if (StringUtils.isNotBlankAndEmpty(tagId)) {
                val map = HashMap<String, Any>()
                map["tagName"] = findViewById<EditText>(R.id.labelNameEdit).text.toString()
                // The level is read when the action is clicked, so a colour picked after typing
                // the name is still the one sent.
                map["tagLevel"] = list[savePosition].tagLevel//标签的颜色
                map["tagId"] = bean.tagId
                getLoadingDialog("", true)
                viewModel.updateTaskLabel(bindToLifecycle(), accessToken!!, map)
            } else {
                val map = HashMap<String, Any>()
                map["tagName"] = findViewById<EditText>(R.id.labelNameEdit).text.toString()
                map["tagLevel"] = list[savePosition].tagLevel//标签的颜色
                map["projectId"] = projectId
                getLoadingDialog("", true)
                viewModel.addTaskLabel(bindToLifecycle(), accessToken!!, map)
            }
        }
    }
}
