// Stand-in for Huawei RTC SDK's GL InputDataFormat (com.huawei.media.video.gip).
package com.huawei.media.video.gip

/** How a frame's planes arrive as textures, and the sampler each plane is bound to, in unit order. */
enum class InputDataFormat(internal val samplers: List<String>) {
    /** Luma in one texture, interleaved V/U in a second. */
    NV21(listOf("y_tex", "vu_tex"))
}
