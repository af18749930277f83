/*
 * Compares two version strings part by part, treating a missing part of the shorter one as 0.
 */
package com.bbfhijf.aaaosld

object UpdateChecker {
    /** True when [remote] is newer than [local], comparing dot-separated numbers ("1.2" = "1.2.0"). */
    fun isUpdata(local: String, remote: String): Boolean {
        // Each part is trimmed and parsed as an int; parts that are not numbers count as 0, so
        // "1.x" equals "1.0".
        val l = local.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val r = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(l.size, r.size)) {
            val a = l.getOrElse(i) { 0 }
            val b = r.getOrElse(i) { 0 }
            // The first differing part decides, numerically: "1.10" against "1.9" compares 10 with
            // 9, so no update.
            if (a != b) return b > a
        }
        return false
    }
}
