/*
 * Wires model objects into the task and project view models: builder() gives a Builder, build()
 * makes a ProgramComponentImpl around one ProgramInjectModule, and each public inject overload
 * hands its view model to a private helper. Each helper asks a static factory class for a model,
 * passing the shared module, and gives the result to that view model's members injector, which
 * stores it on the view model. The module is the one piece of state all helpers share. The
 * component keeps no model instances of its own, so every inject call asks the factories again.
 * Call inject on a view model before any code relies on the fields these helpers set.
 */
package com.belrizo.task.inject;

import com.belrizo.task.viewmodels.CreateProgramViewModel;
import com.belrizo.task.viewmodels.CreateProgramViewModel_MembersInjector;
import com.belrizo.task.viewmodels.CreateTaskViewModel;
import com.belrizo.task.viewmodels.CreateTaskViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProgramDetaiViewModel;
import com.belrizo.task.viewmodels.ProgramDetaiViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProgramViewModel;
import com.belrizo.task.viewmodels.ProgramViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProjectHandOverViewModel;
import com.belrizo.task.viewmodels.ProjectHandOverViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProjectNoticeEditViewModel;
import com.belrizo.task.viewmodels.ProjectNoticeEditViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProjectRecycleDetailViewModel;
import com.belrizo.task.viewmodels.ProjectRecycleDetailViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProjectSelectJoinerViewModel;
import com.belrizo.task.viewmodels.ProjectSelectJoinerViewModel_MembersInjector;
import com.belrizo.task.viewmodels.ProjectSettingViewModel;
import com.belrizo.task.viewmodels.ProjectSettingViewModel_MembersInjector;
import com.belrizo.task.viewmodels.SelectProjectViewModel;
import com.belrizo.task.viewmodels.SelectProjectViewModel_MembersInjector;
import com.belrizo.task.viewmodels.TaskCreateNewLabelViewModel;
import com.belrizo.task.viewmodels.TaskCreateNewLabelViewModel_MembersInjector;
import com.belrizo.task.viewmodels.TaskDetailViewModel;
import com.belrizo.task.viewmodels.TaskDetailViewModel_MembersInjector;
import com.belrizo.task.viewmodels.TaskLabelSelectViewModel;
import com.belrizo.task.viewmodels.TaskLabelSelectViewModel_MembersInjector;
import com.belrizo.task.viewmodels.TaskRecycleHomeViewModel;
import com.belrizo.task.viewmodels.TaskRecycleHomeViewModel_MembersInjector;
import com.belrizo.task.viewmodels.TaskRelationViewModel;
import com.belrizo.task.viewmodels.TaskRelationViewModel_MembersInjector;
import com.belrizo.task.viewmodels.TaskViewModel;
import com.belrizo.task.viewmodels.TaskViewModel_MembersInjector;
import com.belrizo.task.viewmodels.UnCompleteTaskListViewModel;
import com.belrizo.task.viewmodels.UnCompleteTaskListViewModel_MembersInjector;

/**
 * Has no fields of its own; the static builder() is the way this class hands out a component.
 */
public final class DaggerProgramComponent {

    /**
     * Returns a new Builder on each call, so separate builders never share a module.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * No setter for the module appears here, so the field starts null and the first build() fills
     * it. A second build() on the same Builder reuses that module, which gives two components
     * sharing one ProgramInjectModule.
     */
    public static final class Builder {
        private ProgramInjectModule programInjectModule;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public ProgramComponent build() {
            // Creates the module lazily. Because the field is written here, this branch runs only
            // on the first build() of a given Builder.
            if (programInjectModule == null) {
                this.programInjectModule = new ProgramInjectModule();
            }
            // Makes a new component object on every call, even when the module is reused.
            return new ProgramComponentImpl(programInjectModule);
        }
    }

    /**
     * Implements all 17 overloads of ProgramComponent. Every public inject is a one-line forward
     * to a matching private helper, and each helper returns its argument, but that return value is
     * dropped.
     */
    private static final class ProgramComponentImpl implements ProgramComponent {
        /**
         * Final and set once in the constructor, so every helper of this component reads from the
         * same module.
         */
        private final ProgramInjectModule programInjectModule;

        /**
         * Stores the module without a null check; build() makes sure it is non-null before calling
         * this.
         */
        private ProgramComponentImpl(ProgramInjectModule programInjectModuleParam) {

            this.programInjectModule = programInjectModuleParam;
        }


        /**
         * Java picks the overload from the argument's declared type at compile time. For example,
         * a TaskViewModel reference goes to the TaskViewModel overload and gets both of that
         * helper's fields.
         */
        @Override
        public void inject(ProgramViewModel programViewModel) {
            injectProgramViewModel(programViewModel);
        }

        @Override
        public void inject(ProjectSelectJoinerViewModel projectSelectJoinerViewModel) {
            injectProjectSelectJoinerViewModel(projectSelectJoinerViewModel);
        }

        @Override
        public void inject(TaskViewModel taskViewModel) {
            injectTaskViewModel(taskViewModel);
        }

        @Override
        public void inject(ProgramDetaiViewModel programDetaiViewModel) {
            injectProgramDetaiViewModel(programDetaiViewModel);
        }

        @Override
        public void inject(TaskRecycleHomeViewModel taskRecycleHomeViewModel) {
            injectTaskRecycleHomeViewModel(taskRecycleHomeViewModel);
        }

        @Override
        public void inject(TaskDetailViewModel taskDetailViewModel) {
            injectTaskDetailViewModel(taskDetailViewModel);
        }

        @Override
        public void inject(CreateTaskViewModel createTaskViewModel) {
            injectCreateTaskViewModel(createTaskViewModel);
        }

        @Override
        public void inject(ProjectRecycleDetailViewModel projectRecycleDetailViewModel) {
            injectProjectRecycleDetailViewModel(projectRecycleDetailViewModel);
        }

        @Override
        public void inject(UnCompleteTaskListViewModel unCompleteTaskListViewModel) {
            injectUnCompleteTaskListViewModel(unCompleteTaskListViewModel);
        }

        @Override
        public void inject(SelectProjectViewModel selectProjectViewModel) {
            injectSelectProjectViewModel(selectProjectViewModel);
        }


        @Override
        public void inject(CreateProgramViewModel createProgramViewModel) {
            injectCreateProgramViewModel(createProgramViewModel);
        }


        @Override
        public void inject(ProjectHandOverViewModel projectHandOverViewModel) {
            injectProjectHandOverViewModel(projectHandOverViewModel);
        }

        @Override
        public void inject(TaskCreateNewLabelViewModel taskCreateNewLabelViewModel) {
            injectTaskCreateNewLabelViewModel(taskCreateNewLabelViewModel);
        }

        @Override
        public void inject(TaskLabelSelectViewModel taskLabelSelectViewModel) {
            injectTaskLabelSelectViewModel(taskLabelSelectViewModel);
        }

        @Override
        public void inject(ProjectSettingViewModel projectSettingViewModel) {
            injectProjectSettingViewModel(projectSettingViewModel);
        }

        @Override
        public void inject(ProjectNoticeEditViewModel projectNoticeEditViewModel) {
            injectProjectNoticeEditViewModel(projectNoticeEditViewModel);
        }

        @Override
        public void inject(TaskRelationViewModel taskRelationViewModel) {
            injectTaskRelationViewModel(taskRelationViewModel);
        }

        /**
         * The factory calls provideProgramModel on the module and rejects null, and the result
         * becomes the model field. ProgramModel also goes to TaskViewModel, SelectProjectViewModel
         * and ProjectHandOverViewModel, so four view models draw on this provider.
         */
        private ProgramViewModel injectProgramViewModel(ProgramViewModel programViewModel) {
            ProgramViewModel_MembersInjector.injectModel(programViewModel, ProgramInjectModule_ProvideProgramModelFactory.provideProgramModel(programInjectModule));
            return programViewModel;
        }

        /**
         * Uses the same ProjectSelectJoinerModel provider that CreateProgramViewModel uses further
         * down.
         */
        private ProjectSelectJoinerViewModel injectProjectSelectJoinerViewModel(ProjectSelectJoinerViewModel projectSelectJoinerViewModel) {
            ProjectSelectJoinerViewModel_MembersInjector.injectModule(projectSelectJoinerViewModel, ProgramInjectModule_ProvideProjectSelectJoinerModelFactory.provideProjectSelectJoinerModel(programInjectModule));
            return projectSelectJoinerViewModel;
        }

        /**
         * Makes two separate factory calls, one for the program model and one for the task label
         * model. The task label model is also given to the two label view models.
         */
        private TaskViewModel injectTaskViewModel(TaskViewModel taskViewModel) {
            TaskViewModel_MembersInjector.injectModel(taskViewModel, ProgramInjectModule_ProvideProgramModelFactory.provideProgramModel(programInjectModule));
            TaskViewModel_MembersInjector.injectLabelModel(taskViewModel, ProgramInjectModule_ProvideTaskLabelModelFactory.provideTaskLabelModel(programInjectModule));
            return taskViewModel;
        }

        /**
         * The ProgramDetailModel factory returns the module's newly built ProgramDetailModel after
         * a not-null check.
         */
        private ProgramDetaiViewModel injectProgramDetaiViewModel(ProgramDetaiViewModel programDetaiViewModel) {
            ProgramDetaiViewModel_MembersInjector.injectModel(programDetaiViewModel, ProgramInjectModule_ProvideProgramDetailModelFactory.provideProgramDetailModel(programInjectModule));
            return programDetaiViewModel;
        }

        /**
         * TaskDetailViewModel also receives a task recycle home model, which it takes as its task
         * deal module.
         */
        private TaskRecycleHomeViewModel injectTaskRecycleHomeViewModel(TaskRecycleHomeViewModel taskRecycleHomeViewModel) {
            TaskRecycleHomeViewModel_MembersInjector.injectModule(taskRecycleHomeViewModel, ProgramInjectModule_ProvideTaskRecycleHomeModelFactory.provideTaskRecycleHomeModel(programInjectModule));
            return taskRecycleHomeViewModel;
        }

        /**
         * Sets four fields, one factory call each: the task detail model, then the task recycle
         * home model as the task deal module, then the task update model, then the task create
         * model.
         */
        private TaskDetailViewModel injectTaskDetailViewModel(TaskDetailViewModel taskDetailViewModel) {
            TaskDetailViewModel_MembersInjector.injectModule(taskDetailViewModel, ProgramInjectModule_ProvideTaskDetailModelFactory.provideTaskDetailModel(programInjectModule));
            // The task deal field takes a TaskRecycleHomeModel, from the same provider used for
            // TaskRecycleHomeViewModel.
            TaskDetailViewModel_MembersInjector.injectTaskDealModule(taskDetailViewModel, ProgramInjectModule_ProvideTaskRecycleHomeModelFactory.provideTaskRecycleHomeModel(programInjectModule));
            TaskDetailViewModel_MembersInjector.injectUpdateModule(taskDetailViewModel, ProgramInjectModule_ProvideTaskUpdateModelFactory.provideTaskUpdateModel(programInjectModule));
            TaskDetailViewModel_MembersInjector.injectCreateModule(taskDetailViewModel, ProgramInjectModule_ProvideTaskCreateModelFactory.provideTaskCreateModel(programInjectModule));
            return taskDetailViewModel;
        }

        /**
         * Gets the task create and task update models, the same two that TaskDetailViewModel
         * receives among its four.
         */
        private CreateTaskViewModel injectCreateTaskViewModel(CreateTaskViewModel createTaskViewModel) {
            CreateTaskViewModel_MembersInjector.injectModule(createTaskViewModel, ProgramInjectModule_ProvideTaskCreateModelFactory.provideTaskCreateModel(programInjectModule));
            CreateTaskViewModel_MembersInjector.injectUpdateModule(createTaskViewModel, ProgramInjectModule_ProvideTaskUpdateModelFactory.provideTaskUpdateModel(programInjectModule));
            return createTaskViewModel;
        }

        /**
         * Single field, filled from the project recycle detail provider.
         */
        private ProjectRecycleDetailViewModel injectProjectRecycleDetailViewModel(ProjectRecycleDetailViewModel projectRecycleDetailViewModel) {
            ProjectRecycleDetailViewModel_MembersInjector.injectModule(projectRecycleDetailViewModel, ProgramInjectModule_ProvideProjectRecycleDetailModelFactory.provideProjectRecycleDetailModel(programInjectModule));
            return projectRecycleDetailViewModel;
        }

        /**
         * Single field, filled from the uncompleted task list provider.
         */
        private UnCompleteTaskListViewModel injectUnCompleteTaskListViewModel(UnCompleteTaskListViewModel unCompleteTaskListViewModel) {
            UnCompleteTaskListViewModel_MembersInjector.injectModule(unCompleteTaskListViewModel, ProgramInjectModule_ProvideUnCompleteTaskListModelFactory.provideUnCompleteTaskListModel(programInjectModule));
            return unCompleteTaskListViewModel;
        }

        /**
         * Reuses the ProgramModel provider rather than a model specific to project selection.
         */
        private SelectProjectViewModel injectSelectProjectViewModel(SelectProjectViewModel selectProjectViewModel) {
            SelectProjectViewModel_MembersInjector.injectModel(selectProjectViewModel, ProgramInjectModule_ProvideProgramModelFactory.provideProgramModel(programInjectModule));
            return selectProjectViewModel;
        }

        /**
         * Receives a ProjectSelectJoinerModel through injectModule, not a model named after this
         * view model.
         */
        private CreateProgramViewModel injectCreateProgramViewModel(CreateProgramViewModel createProgramViewModel) {
            CreateProgramViewModel_MembersInjector.injectModule(createProgramViewModel, ProgramInjectModule_ProvideProjectSelectJoinerModelFactory.provideProjectSelectJoinerModel(programInjectModule));
            return createProgramViewModel;
        }


        /**
         * Also filled from the ProgramModel provider.
         */
        private ProjectHandOverViewModel injectProjectHandOverViewModel(ProjectHandOverViewModel projectHandOverViewModel) {
            ProjectHandOverViewModel_MembersInjector.injectModel(projectHandOverViewModel, ProgramInjectModule_ProvideProgramModelFactory.provideProgramModel(programInjectModule));
            return projectHandOverViewModel;
        }

        /**
         * Shares the TaskLabelModel provider with TaskViewModel and TaskLabelSelectViewModel.
         */
        private TaskCreateNewLabelViewModel injectTaskCreateNewLabelViewModel(TaskCreateNewLabelViewModel taskCreateNewLabelViewModel) {
            TaskCreateNewLabelViewModel_MembersInjector.injectModel(taskCreateNewLabelViewModel, ProgramInjectModule_ProvideTaskLabelModelFactory.provideTaskLabelModel(programInjectModule));
            return taskCreateNewLabelViewModel;
        }

        /**
         * Same TaskLabelModel provider as the new-label view model.
         */
        private TaskLabelSelectViewModel injectTaskLabelSelectViewModel(TaskLabelSelectViewModel taskLabelSelectViewModel) {
            TaskLabelSelectViewModel_MembersInjector.injectModel(taskLabelSelectViewModel, ProgramInjectModule_ProvideTaskLabelModelFactory.provideTaskLabelModel(programInjectModule));
            return taskLabelSelectViewModel;
        }

        /**
         * The model field here takes a ProjectSettingRepository.
         */
        private ProjectSettingViewModel injectProjectSettingViewModel(ProjectSettingViewModel projectSettingViewModel) {
            ProjectSettingViewModel_MembersInjector.injectModel(projectSettingViewModel, ProgramInjectModule_ProvideProjectSettingRepositoryFactory.provideProjectSettingRepository(programInjectModule));
            return projectSettingViewModel;
        }

        /**
         * The model field here takes a ProjectNoticeEditRepository.
         */
        private ProjectNoticeEditViewModel injectProjectNoticeEditViewModel(ProjectNoticeEditViewModel projectNoticeEditViewModel) {
            ProjectNoticeEditViewModel_MembersInjector.injectModel(projectNoticeEditViewModel, ProgramInjectModule_ProvideProjectNoticeEditRepositoryFactory.provideProjectNoticeEditRepository(programInjectModule));
            return projectNoticeEditViewModel;
        }

        /**
         * Single field, set through injectModule from the task relation provider.
         */
        private TaskRelationViewModel injectTaskRelationViewModel(TaskRelationViewModel taskRelationViewModel) {
            TaskRelationViewModel_MembersInjector.injectModule(taskRelationViewModel, ProgramInjectModule_ProvideTaskRelationModelFactory.provideTaskRelationModel(programInjectModule));

            return taskRelationViewModel;
        }
    }
}
