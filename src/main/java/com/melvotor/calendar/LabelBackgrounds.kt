/*
 * Twenty label colours in a fixed order; a colour's position in the list is its label index.
 */
package com.melvotor.calendar

/**
 * 月视图颜色标签：下标与颜色互查，下标即 drawable/schedule_label_bg_levels 的 level
 */
object LabelBackgrounds {
    val colors = arrayOf(
        "#BDBDBD", "#E53935", "#D81B60", "#8E24AA", "#5E35B1", "#3949AB", "#1E88E5", "#039BE5", "#00ACC1", "#00897B",
        "#43A047", "#7CB342", "#C0CA33", "#FDD835", "#FFB300", "#FB8C00", "#F4511E", "#6D4C41", "#546E7A", "#00B66D"
    )
    /**
     * Reverse lookup; a colour not in the list gives null from get.
     */
    val indexByColor: Map<String?, Int> = colors.withIndex().associate { it.value to it.index }
}
