// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize).
package me.jessyan.autosize

/** Process-wide AutoSize settings. */
class AutoSizeConfig private constructor() {
    /** When true, fragments that implement CustomAdapt or CancelAdapt are adapted as well. */
    var isCustomFragment = false
        private set

    fun setCustomFragment(customFragment: Boolean): AutoSizeConfig {
        isCustomFragment = customFragment
        return this
    }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
