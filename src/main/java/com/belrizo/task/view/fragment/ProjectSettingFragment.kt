/*
 * Lets the user switch a project's task quantization parameter on or off and sends each change to
 * the server through ProjectSettingViewModel. initView reads the ProgramBean from the arguments
 * and sets the switch silently from its value, so the starting state sends no request. A user
 * toggle stores 1 or 0, shows a loading dialog and calls the view model. The observers set in
 * getObservable then close the dialog and either broadcast a program list refresh or undo the
 * toggle.
 */
package com.belrizo.task.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.view.TaskQuantitativeParamActivity
import com.belrizo.task.viewmodels.ProjectSettingViewModel
import com.kyleduo.switchbutton.SwitchButton

class ProjectSettingFragment:BaseFragment() {
    // 量化参数
    private var quantizationParameter = 0
    private var projectId = ""
    private lateinit var taskQuantitativeSwitch: SwitchButton
    private lateinit var helpHint: ConstraintLayout
    private lateinit var viewModel: ProjectSettingViewModel

    override fun getLayoutRes(): Int = R.layout.fragment_project_set
    override fun openEventBus(): Boolean {
        return false
    }

    override fun initView(rootView: View) {
        taskQuantitativeSwitch = rootView.findViewById(R.id.taskQuantitativeSwitch)
        if (arguments != null) {
            if (arguments!!.getSerializable("project_bean") != null) {
                bean = arguments!!.getSerializable("project_bean") as ProgramBean
            }
        }
        bean?.let {
            quantizationParameter = it.quantizationParameter
            projectId = it.projectId
            // setCheckedNoEvent updates the switch without calling the change listener; any
            // non-zero parameter counts as on.
            taskQuantitativeSwitch.setCheckedNoEvent(quantizationParameter != 0)
        }
        helpHint = rootView.findViewById(R.id.helpHint)
        viewModel = getModel(ProjectSettingViewModel::class.java)
    }

    private var bean: ProgramBean? = null

    override fun initLogic() {
        // Clicks on the help hint are routed to onNoDoubleClick below.
        helpHint.setOnClickListener(this)
        getObservable()
        taskQuantitativeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            quantizationParameter = if(isChecked) 1 else 0
            // The dialog stays up until one of the two observers in getObservable dismisses it.
            mActivity.getLoadingDialog("",false)
            viewModel.setProjectQuantizationParam(bindToLifecycle(),
                getToken()!!,
                quantizationParameter,projectId
            )
        }
    }

    private fun getObservable() {
        viewModel.setProjectQuantizationParamSuccess.observe(this, {
            mActivity.dismissDialog()
            // Only a successful save posts refresh_programList; the error path posts nothing.
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList",""))
        })

        viewModel.setProjectQuantizationParamerror.observe(this, {
            mActivity.dismissDialog()
            // On failure the switch is flipped back without firing the listener, so no second
            // request goes out, and quantizationParameter is re-read from it to match.
            taskQuantitativeSwitch.setCheckedNoEvent(!taskQuantitativeSwitch.isChecked)
            quantizationParameter = if (taskQuantitativeSwitch.isChecked) 1 else 0
            ToastUtil.show(mActivity,it)
        })
    }

    override fun onNoDoubleClick(v: View) {
        if(v==helpHint){
            mActivity.startActivity(Intent(mActivity,TaskQuantitativeParamActivity::class.java))
        }
    }

    companion object {
        fun newInstance(bean: ProgramBean) =
            ProjectSettingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("project_bean", bean)

                }
            }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
