/*
 * Wraps the project member calls of TaskService: searching joiners, adding joiners, changing the
 * manager, removing a joiner, a map-based transfer and changing a claim permission. Each method
 * builds its request arguments, binds the Observable to the caller's lifecycle, passes it through
 * ErrorTransformer and subscribes with a BaseSubscriber. The arguments come as a HashMap built
 * here for the first three calls, as positional parameters for the next and the last, and as a
 * caller-built map for transfer. The class holds no fields, so calls share no state.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer
import java.util.HashMap

class ProjectSelectJoinerModel {

    /**
     * keyword and projectId travel as map entries; for example, keyword "an" with projectId "p7"
     * becomes {keyword=an, projectId=p7}. The MutableList result is handed to onSuccess typed as a
     * read-only List.
     */
    fun getProjectJoinerList(life: LifecycleTransformer<Result<MutableList<ProjectJoinerBean>>>,
                                    token: String,
                                    keyword: String,
                                    projectId: String,
                                    onSuccess: (List<ProjectJoinerBean>) -> Unit,
                                    onError: (String?) -> Unit) {
        val map = HashMap<String, Any>()
        map["keyword"] = keyword
        map["projectId"] = projectId
        TaskService.getProjectJoinerList(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<MutableList<ProjectJoinerBean>>() {
                    // ex.message may be null, which is why onError accepts String?.
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: MutableList<ProjectJoinerBean>?) {
                        // An empty list still reaches onSuccess, while a null list reaches neither
                        // callback.
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Builds a map with keys userIds and projectId and sends it to TaskService.addProjectJoiner.
     */
    fun addProjectJoiner(life: LifecycleTransformer<Result<Any>>,
                                token: String,
                                userIds: ArrayList<String>,
                                projectId: String,
                                onSuccess: (Any) -> Unit,
                                onError: (String?) -> Unit) {
        val map = HashMap<String, Any>()
        // The map holds the caller's ArrayList itself rather than a copy, so later changes to that
        // list are visible through the map.
        map["userIds"] = userIds
        map["projectId"] = projectId
        TaskService.addProjectJoiner(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Uses the same map pattern with keys managerId and projectId; an empty managerId string is
     * sent as is, since nothing here validates it.
     */
    fun changeProjectManager(life: LifecycleTransformer<Result<Any>>,
                             token: String,
                             managerId: String,
                             projectId: String,
                             onSuccess: (Any) -> Unit,
                             onError: (String?) -> Unit) {
        val map = HashMap<String, Any>()
        map["managerId"] = managerId
        map["projectId"] = projectId
        TaskService.changeProjectManager(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Unlike the map-based calls, userId and projectId go to TaskService.deleteProjectJoiner as
     * separate String arguments, userId first.
     */
    fun deleteProjectJoiner(life: LifecycleTransformer<Result<Any>>,
                            token: String,
                            userId: String,
                            projectId: String,
                            onSuccess: (Any) -> Unit,
                            onError: (String?) -> Unit) {
        TaskService.deleteProjectJoiner(token, userId, projectId)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * The map is passed through untouched, so the caller decides its keys and values, and this
     * method adds none.
     */
    fun transfer(life: LifecycleTransformer<Result<Any>>,
                 token: String,
                 map: HashMap<String, Any>,
                 onSuccess: (Any) -> Unit,
                 onError: (String) -> Unit) {
        TaskService.transfer(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * permission is forwarded as an Int with no range check. projectId comes before userId here,
     * the reverse of deleteProjectJoiner, and both are String, so swapping them at a call site
     * would still compile.
     */
    fun changClaimPermission(life: LifecycleTransformer<Result<Any>>,
                             token: String,
                             projectId: String,
                             userId: String,
                             permission: Int,
                             onSuccess: (Any) -> Unit,
                             onError: (String?) -> Unit) {
        TaskService.changClaimPermission(token, projectId, userId, permission)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }
}
