package com.data.model

/** One line of the cooling scan; complate marks it as done. */
class CpuItem(var label: String, var complate: Boolean)
