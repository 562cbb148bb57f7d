package com.belrizo.work.view.fragment

    // Every entrance in a group uses the group's type as its view type
    internal class GroupTypeProvider(
        private val group: WorkGroupData
    ) : (Int, WorkEntrance) -> Int {
        /**
         * Index and entrance are ignored, so a group never mixes layouts.
         */
        override fun invoke(index: Int, entrance: WorkEntrance): Int = group.type
    }
