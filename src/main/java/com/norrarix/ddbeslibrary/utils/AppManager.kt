/*
 * Keeps a process-wide stack of activities so other code can find the top one, finish activities
 * singly, by class or all at once, and exit the app. One lazily created instance owns the stack,
 * which itself is created only on the first addActivity; until then every query treats it as
 * empty. Callers must pair addActivity with removeActivity or finishActivity so the stack mirrors
 * the activities that are actually open.
 */
package com.norrarix.ddbeslibrary.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack

import kotlin.LazyThreadSafetyMode

class AppManager private constructor(){
    //Acitity 管理类
    companion object{
        /**
         * The JvmName gives the generated getter a different name, so it does not clash with the
         * explicit getSingle_instance function below.
         */
        @get:JvmName("singleInstance")
        val single_instance : AppManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppManager()
        }

        /** The shared instance, for callers that use the getter form. */
        fun getSingle_instance(): AppManager = single_instance
    }


    /**
     * The top of the stack is the most recently added element.
     */
    private var activityStack : Stack<Activity>? = null


    /**
     * 添加弹出的Activity到堆栈
     * @param activity Activity
     */
    fun addActivity(activity : Activity){
        if (activityStack == null){
            activityStack = Stack()
        }
        // Duplicates are not checked, so adding the same activity twice stores it twice, and a
        // later remove drops only one copy.
        activityStack?.add(activity)
    }



    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     * @return Activity?
     */
    fun currentActivity(): Activity? {
        var activity : Activity? = null
        try {
            // lastElement throws on an empty stack, and the catch turns that into null. A stack
            // that was never created also gives null, through the safe call.
            activity = activityStack?.lastElement()
        }catch (e : Exception){
            // 堆栈为空时返回 null
        }

        return activity
    }


    /**
     * 结束指定的Activity
     * @param activity Activity?
     */
    fun finishActivity(activity: Activity?) {
        // The activity is removed before finish runs, so the stack no longer holds it while it
        // finishes.
        if (activity != null){
            activityStack?.remove(activity)
            activity.finish()
        }else{
            activityStack?.remove(activity)
        }
    }


    /**
     * 结束指定类的所有Activity
     * @param cls Class<*>
     */
    fun finishActivity(cls: Class<*>) {
        // filter copies the matches into a new list first, so finishActivity can remove from the
        // stack without altering the collection being iterated. Matching uses the exact class, so
        // subclasses are not finished.
        activityStack?.filter { it.javaClass == cls }?.forEach { finishActivity(it) }
    }


    /**
     * 移除指定的Activity
     * @param activity Activity?
     */
    fun removeActivity(activity: Activity?) {
        activityStack?.remove(activity)
    }


    /**
     * 结束所有Activity
     */
    fun finishAllActivity(){
        if (activityStack == null) return
        // Each activity is finished in place, and the stack is cleared once afterwards, because
        // removing inside the loop would shift the indices.
        for (i in 0 until activityStack!!.size){
            if (null != activityStack!![i]){
                activityStack!![i].finish()
            }
        }
        activityStack!!.clear()
    }


    /**
     * 是否打开指定的Activity
     * @param cls Class<*>
     * @return Boolean
     */
    fun isOpenActivity(cls : Class<*>) : Boolean{
        if (activityStack != null){
            for (i in 0 until activityStack!!.size){
                // This is an exact-class comparison, as in finishActivity for a class.
                if (cls == activityStack!![i].javaClass) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 退出应用程序
     * @param isBackground  是否开开启后台运行
     */
    fun AppExit(context : Context,isBackground : Boolean){
        try {
            finishAllActivity()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.restartPackage(context.packageName)
        }catch (e : Exception){
            if (!isBackground){
                System.exit(0)
            }
        }finally {
            // Because this runs in finally, the process exits whenever isBackground is false,
            // whether or not the activity-manager call succeeds.
            if (!isBackground){
                System.exit(0);
            }

        }
    }

    /** The same live list as getAllActivity(), for callers that read it as a property. */
    val allActivity: List<Activity>
        /**
         * The JvmName keeps this getter from clashing with the getAllActivity function on the JVM.
         */
        @JvmName("allActivity") get() = getAllActivity()

    /**
     *  获取所有奇Activity
     */
    fun getAllActivity(): List<Activity> {
        // Before the first addActivity, a new empty list is returned on each call, so a caller
        // holding that list will not see activities added later.
        return activityStack ?: mutableListOf()
    }

}
