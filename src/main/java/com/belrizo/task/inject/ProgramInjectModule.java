/*
 * Supplies the models and repositories the view models need. Each provide method builds a new
 * object on every call and keeps nothing, so two calls give two distinct instances. The class has
 * no fields, which means any ProgramInjectModule instance behaves the same as any other, whether a
 * Builder made it or it was shared.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.CreatTaskModel;
import com.belrizo.task.models.ProgramDetailModel;
import com.belrizo.task.models.ProgramModel;
import com.belrizo.task.models.ProjectNoticeEditRepository;
import com.belrizo.task.models.ProjectRecycleDetailModel;
import com.belrizo.task.models.ProjectSelectJoinerModel;
import com.belrizo.task.models.ProjectSettingRepository;
import com.belrizo.task.models.TaskDetailModel;
import com.belrizo.task.models.TaskLabelModel;
import com.belrizo.task.models.TaskRecycleHomeModel;
import com.belrizo.task.models.TaskRelationModel;
import com.belrizo.task.models.TaskUpdateModel;
import com.belrizo.task.models.UnCompleteTaskListModel;

/**
 * Final and stateless. The component holds one instance and reaches these methods through static
 * factory classes.
 */
public final class ProgramInjectModule {
    //注入项目首页
    public final ProgramModel provideProgramModel() {
        return new ProgramModel();
    }

    //创建项目模版
    public final ProjectSelectJoinerModel provideProjectSelectJoinerModel() {
        return new ProjectSelectJoinerModel();
    }

    //注入项目详情
    public final ProgramDetailModel provideProgramDetailModel() {
        return new ProgramDetailModel();
    }

    //注入任务回收
    public final TaskRecycleHomeModel provideTaskRecycleHomeModel() {
        return new TaskRecycleHomeModel();
    }
    //注入任务详情
    public final TaskDetailModel provideTaskDetailModel() {
        return new TaskDetailModel();
    }

    //注入编辑任务
    public final TaskUpdateModel provideTaskUpdateModel() {
        return new TaskUpdateModel();
    }
    //注入创建任务
    public final CreatTaskModel provideTaskCreateModel() {
        return new CreatTaskModel();
    }
    //项目回收详情
    public final ProjectRecycleDetailModel provideProjectRecycleDetailModel() {
        return new ProjectRecycleDetailModel();
    }

    /**
     * Returns a new UnCompleteTaskListModel on each call. The component requests one for
     * UnCompleteTaskListViewModel.
     */
    public final UnCompleteTaskListModel provideUnCompleteTaskListModel() {
        return new UnCompleteTaskListModel();
    }

    /**
     * Returns a new TaskLabelModel on each call. The component requests one each for
     * TaskViewModel, TaskCreateNewLabelViewModel and TaskLabelSelectViewModel.
     */
    public final TaskLabelModel provideTaskLabelModel() {
        return new TaskLabelModel();
    }

    //项目设置
    public final ProjectSettingRepository provideProjectSettingRepository(){
        return new ProjectSettingRepository();
    }

    /**
     * Returns a new ProjectNoticeEditRepository on each call, which becomes
     * ProjectNoticeEditViewModel's model.
     */
    public final ProjectNoticeEditRepository provideProjectNoticeEditRepository(){
        return new ProjectNoticeEditRepository();
    }

    //任务关联项目
    public final TaskRelationModel provideTaskRelationModel(){
        return new TaskRelationModel();
    }

}
