// Stand-in for Flutter's FlutterEngineCache (io.flutter.embedding.engine).
package io.flutter.embedding.engine

/** Engines kept by id for reuse; a destroyed engine leaves the cache. */
class FlutterEngineCache private constructor() {
    private val engines = HashMap<String, FlutterEngine>()

    fun get(engineId: String): FlutterEngine? = engines[engineId]?.takeUnless { it.isDestroyed }

    fun put(engineId: String, engine: FlutterEngine?) {
        if (engine == null) engines.remove(engineId) else engines[engineId] = engine
    }

    companion object {
        private val instance = FlutterEngineCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
