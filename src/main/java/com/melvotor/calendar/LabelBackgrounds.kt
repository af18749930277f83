package com.melvotor.calendar

/**
 * 月视图颜色标签：下标与颜色互查，下标即 drawable/sched_level_color 的 level
 */
object LabelBackgrounds {
    val c = arrayOf(
        "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688",
        "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#607D8B"
    )
    val toc: Map<String?, Int> = c.withIndex().associate { it.value to it.index }
}
