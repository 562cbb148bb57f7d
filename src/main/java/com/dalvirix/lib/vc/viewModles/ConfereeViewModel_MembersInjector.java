/*
 * Writes the given ConfereeModel straight into a ConfereeViewModel's module field.
 */
package com.dalvirix.lib.vc.viewModles;

import com.dalvirix.lib.vc.models.ConfereeModel;

public final class ConfereeViewModel_MembersInjector {
  public static void injectModule(ConfereeViewModel model,ConfereeModel module){
    model.module = module;
  }
}
