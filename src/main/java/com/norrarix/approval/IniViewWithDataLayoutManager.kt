package com.norrarix.approval

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Layout manager of the detail's widget list. */
class IniViewWithDataLayoutManager(context: Context?) : LinearLayoutManager(context)
