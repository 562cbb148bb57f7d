/*
 * Loads chart entries for a project into list and offers helpers that turn TaskChartBean values
 * into axis labels and scaled points. getLeft, getPoint and getTime return their results reversed,
 * while getNum keeps the beans' order. Callers that pair counts with times must allow for this
 * difference.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.TaskChartBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProgramDetailModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ProgramDetaiViewModel : ViewModel() {
    val list = MediatorLiveData<List<TaskChartBean>>()

    @Inject
    lateinit var model: ProgramDetailModel

    init {
        DaggerProgramComponent.builder().build().inject(this)
    }

    fun getTaskChart(
        token: String,
        projectId: String,
        life: LifecycleTransformer<Result<MutableList<TaskChartBean>>>
    ) {
        model.getTaskChart(token, projectId, life, onSuccess = { data ->
            list.value = data
        }, onError = {
            // errors are ignored
        })
    }

    fun getLeft(max: Double): ArrayList<Double> {
        val data = ArrayList<Double>()
        // The step is a fifth of max, so six values run from 0 to max. With max 10.0 they are 0,
        // 2, 4, 6, 8 and 10, which are then reversed to run from 10 down to 0.
        val num = max / 5
        for (i in 0 until 6) {
            data.add(num * i)
        }
        data.reverse()
        return data
    }

    fun getPoint(numlist: List<Double>, left: Double): ArrayList<Double> {
        val data = ArrayList<Double>()
        for (i in numlist.indices) {
            // A zero entry is kept as 0.0 without dividing, so it stays 0.0 even when left is 0.0,
            // where division would give NaN.
            if (numlist[i] == 0.0) {
                data.add(0.0)
            } else {
                data.add(numlist[i] / left)
            }
        }
        data.reverse()
        return data
    }

    fun getNum(mlist: List<TaskChartBean>): ArrayList<Double> {
        val data = ArrayList<Double>()
        for (i in mlist.indices) data.add(mlist[i].num)
        return data
    }

    fun getTime(mlist: List<TaskChartBean>): ArrayList<String> {
        val data = ArrayList<String>()
        for (i in mlist.indices) data.add(mlist[i].time)
        data.reverse()
        return data
    }
}
