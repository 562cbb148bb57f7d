// Stand-in for Flutter's ActivityPluginBinding (io.flutter.embedding.engine.plugins.activity).
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

/** The activity an engine is shown in, as handed to ActivityAware plugins. */
class ActivityPluginBinding internal constructor(val activity: Activity)
