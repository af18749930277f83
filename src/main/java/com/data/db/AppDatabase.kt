/*
 * A lazily created singleton with one ScheduleDao, so every caller shares that DAO and its
 * synchronized methods.
 */
package com.data.db

/** The app's store; its schedules are reached through [ScheduleDao]. */
class AppDatabase private constructor() {
    private val scheduleDao = com.data.db.ScheduleDao()

    fun ScheduleDao(): ScheduleDao = scheduleDao

    companion object {
        private val database by lazy { AppDatabase() }

        @JvmStatic
        fun getInstance(): AppDatabase = database
    }
}
