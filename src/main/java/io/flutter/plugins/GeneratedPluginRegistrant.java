package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter plugins, registered with every new engine (the list Flutter's tool writes from
 * the app's plugin dependencies): dd_base_plugin and factory_push.
 */
@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new com.dravotia.dd_plugin.dd_base_plugin.DdBasePlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin dd_base_plugin, com.dravotia.dd_plugin.dd_base_plugin.DdBasePlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.norrarix.dalvirix.factory_push.FactoryPushPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin factory_push, com.norrarix.dalvirix.factory_push.FactoryPushPlugin", e);
    }
  }
}
