/*
 * Asks the given module for a ProgramDetailModel and runs it through the library's not-null check
 * before returning it.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.ProgramDetailModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideProgramDetailModelFactory {
    public static ProgramDetailModel provideProgramDetailModel(ProgramInjectModule programInjectModule) {
        return Preconditions.checkNotNullFromProvides(programInjectModule.provideProgramDetailModel());
    }
}
