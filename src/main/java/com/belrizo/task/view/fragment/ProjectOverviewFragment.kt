/*
 * Shows a summary of one project, passed in as a serialized ProgramBean, and draws its task chart.
 * newInstance stores the bean in the arguments, and initView reads it back and binds every view.
 * initLogic then fills the texts and the completion bar from the bean. It registers the observer
 * on the view model's list before asking for the chart data, so the result arrives through
 * subscribeUi and becomes axis labels, points and times for ChartView.
 */
package com.belrizo.task.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.StaticProgressBar
import com.belrizo.task.R
import com.belrizo.task.utils.ChartView
import com.belrizo.task.viewmodels.ProgramDetaiViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale

class ProjectOverviewFragment : BaseFragment() {

    private var bean: ProgramBean? = null
    private lateinit var headerPd: ImageView
    private lateinit var titlePd: TextView
    private lateinit var numPd: TextView
    private lateinit var descPd: TextView
    private lateinit var createPd: TextView
    private lateinit var managerPd: TextView
    private lateinit var timePd: TextView

    //未开始
    private lateinit var numUndoPd: TextView
    //进行中
    private lateinit var numIngPd: TextView
    //已完成
    private lateinit var numFinishPd: TextView
    private lateinit var progressPd: StaticProgressBar

    private lateinit var chartPd: ChartView
    /**
     * One decimal place with a fixed locale, so the formatted string always uses '.' and parses
     * back with toFloat; for example 1/3*100 = 33.333 becomes "33.3".
     */
    private val df: DecimalFormat by lazy { DecimalFormat("0.0", DecimalFormatSymbols(Locale.ROOT)) }
    private lateinit var viewModel: ProgramDetaiViewModel

    override fun getLayoutRes(): Int = R.layout.fragment_project_overview
    override fun openEventBus(): Boolean {
        return false
    }

    override fun initView(rootView: View) {
        // The bean stays null when there are no arguments or no project_bean entry, and initLogic
        // then leaves the views empty and skips the chart request.
        if (arguments != null) {
            if (arguments!!.getSerializable("project_bean") != null) {
                bean = arguments!!.getSerializable("project_bean") as ProgramBean
            }
        }
        viewModel = getModel(ProgramDetaiViewModel::class.java)
        headerPd = rootView.findViewById(R.id.header_pd)
        titlePd = rootView.findViewById(R.id.title_pd)
        numPd = rootView.findViewById(R.id.num_pd)
        descPd = rootView.findViewById(R.id.desc_pd)
        createPd = rootView.findViewById(R.id.creater_pd)
        managerPd = rootView.findViewById(R.id.manager_pd)
        timePd = rootView.findViewById(R.id.time_pd)
        numUndoPd = rootView.findViewById(R.id.num_undo_pd)
        numIngPd = rootView.findViewById(R.id.num_ing_pd)
        numFinishPd = rootView.findViewById(R.id.num_finish_pd)
        progressPd = rootView.findViewById(R.id.progress_pd)
        chartPd = rootView.findViewById(R.id.chart_pd)
    }

    override fun initLogic() {
        subscribeUi()
        if (bean != null) {
            var projectId:String = bean!!.projectId
            ImageLoaderUtils.showRoundedImg(mActivity, bean!!.projectLogo, headerPd, 6)
            titlePd.text = bean!!.projectName
            numPd.text = bean!!.num.toString()
            descPd.text = bean!!.projectDec
            createPd.text = bean!!.creatorName
            managerPd.text = bean!!.managerName
            // An empty last task time is shown as the not-set text instead of a blank.
            if (bean!!.lastTaskTime == ""){
                timePd.text = "未设置"
            }else{
                timePd.text = bean!!.lastTaskTime
            }
            numUndoPd.text = bean!!.nostart.toString()
            numIngPd.text = bean!!.running.toString()
            numFinishPd.text = bean!!.complete.toString()
            //计算完成任务任务总数百分比
            if (bean!!.complete != 0){
                var result = df.format(bean!!.complete.toFloat() / bean!!.total.toFloat() * 100).toFloat()
                progressPd.progress = result
            }
        }

        //获取projectId任务看板信息
        if (bean != null) {
            // getToken() must return a value here, since !! throws on null; the response reaches
            // the list observer set up in subscribeUi.
            viewModel.getTaskChart(getToken()!!, bean!!.projectId, bindToLifecycle())
        }

    }

    private fun subscribeUi() {
        // Runs on each new value of list; getNum must return at least one number, because
        // Collections.max throws on an empty collection.
        viewModel.list.observe(this, { arrT ->
            //任务数组
            var arrnum =  viewModel.getNum(arrT)
            //获取最大值
            var max = Collections.max(arrnum)
            // When every count is zero the maximum is raised to 1.0, so the scale handed to
            // getLeft and getPoint is never zero.
            if (max == 0.0){
                max = 1.0
            }
            //左侧坐标列表
            var arrLeft = viewModel.getLeft(max)
            //任务y轴坐标
            var arrPoint = viewModel.getPoint(arrnum, max)
            //横坐标
            var arrTime = viewModel.getTime(arrT)

            chartPd.setData(arrLeft,arrPoint,arrTime)
        })
    }

    companion object {

        fun newInstance(bean: ProgramBean?) =
            ProjectOverviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("project_bean", bean)

                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
