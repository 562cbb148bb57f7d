/*
 * Declares one inject overload for each view model that needs models set. Callers pass a view
 * model they have already created, and the implementation fills its fields in place. Nothing is
 * returned, so the caller keeps using its own reference.
 */
package com.belrizo.task.inject;

import com.belrizo.task.viewmodels.CreateProgramViewModel;
import com.belrizo.task.viewmodels.CreateTaskViewModel;
import com.belrizo.task.viewmodels.ProgramDetaiViewModel;
import com.belrizo.task.viewmodels.ProgramViewModel;
import com.belrizo.task.viewmodels.ProjectHandOverViewModel;
import com.belrizo.task.viewmodels.ProjectNoticeEditViewModel;
import com.belrizo.task.viewmodels.ProjectRecycleDetailViewModel;
import com.belrizo.task.viewmodels.ProjectSelectJoinerViewModel;
import com.belrizo.task.viewmodels.ProjectSettingViewModel;
import com.belrizo.task.viewmodels.SelectProjectViewModel;
import com.belrizo.task.viewmodels.TaskCreateNewLabelViewModel;
import com.belrizo.task.viewmodels.TaskDetailViewModel;
import com.belrizo.task.viewmodels.TaskLabelSelectViewModel;
import com.belrizo.task.viewmodels.TaskRecycleHomeViewModel;
import com.belrizo.task.viewmodels.TaskRelationViewModel;
import com.belrizo.task.viewmodels.TaskViewModel;
import com.belrizo.task.viewmodels.UnCompleteTaskListViewModel;

/**
 * Has 17 inject overloads, all void, one per view model type. Adding an overload here also needs a
 * matching override in every class that implements this interface, or that class no longer
 * compiles.
 */
public interface ProgramComponent {

   /**
    * In the implementation shown, this sets a single ProgramModel field.
    */
   void inject(ProgramViewModel programViewModel);

   void inject(ProjectSelectJoinerViewModel projectSelectJoinerViewModel);

   /**
    * In the implementation shown, this sets two fields: a program model and a task label model.
    */
   void inject(TaskViewModel taskViewModel);
   void inject(ProgramDetaiViewModel programDetaiViewModel);


   void inject(TaskRecycleHomeViewModel taskRecycleHomeViewModel);
   /**
    * In the implementation shown, this receives four models, more than any other overload.
    */
   void inject(TaskDetailViewModel taskDetailViewModel);
   void inject(CreateTaskViewModel createTaskViewModel);
   void inject(ProjectRecycleDetailViewModel projectRecycleDetailViewModel);
   void inject(UnCompleteTaskListViewModel unCompleteTaskListViewModel);

   void inject(SelectProjectViewModel selectProjectViewModel);

   /**
    * In the implementation shown, this receives a ProjectSelectJoinerModel.
    */
   void inject(CreateProgramViewModel createProgramViewModel);

   void inject(ProjectHandOverViewModel projectHandOverViewModel);

   void inject(TaskCreateNewLabelViewModel taskCreateNewLabelViewModel);

   void inject(TaskLabelSelectViewModel taskLabelSelectViewModel);

   void inject(ProjectSettingViewModel projectSettingViewModel);

   void inject(ProjectNoticeEditViewModel projectNoticeEditViewModel);

   void inject(TaskRelationViewModel taskRelationViewModel);
}
