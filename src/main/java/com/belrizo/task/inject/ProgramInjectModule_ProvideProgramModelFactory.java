/*
 * Same pattern for ProgramModel: calls the module's provider, checks the result is not null, then
 * returns it.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.ProgramModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideProgramModelFactory {
    public static ProgramModel provideProgramModel(ProgramInjectModule programInjectModule) {
        return Preconditions.checkNotNullFromProvides(programInjectModule.provideProgramModel());
    }
}
