/*
 * Connects screens to ScheduleDao. Each public call launches a coroutine on the IO dispatcher in
 * viewModelScope, so pending work is cancelled when the ViewModel is cleared. Results reach the
 * main thread through postValue.
 */
package com.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.data.db.AppDatabase
import com.data.entity.ScheduleBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads and writes schedules off the main thread. Each write posts its tag to [status] when it is
 * done; queries post their result to [scheduleBean] or [scheduleList].
 */
class ScheduleViewModel : ViewModel() {
    val status = MutableLiveData<String>()
    val scheduleBean = MutableLiveData<ScheduleBean?>()
    val scheduleList = MutableLiveData<List<ScheduleBean>>()

    /**
     * Fetched on each use; AppDatabase returns the same DAO every time.
     */
    private val dao get() = AppDatabase.getInstance().ScheduleDao()

    private fun io(block: () -> Unit) {
        // Calls return at once, and the result arrives later through LiveData.
        viewModelScope.launch(Dispatchers.IO) { block() }
    }

    /**
     * Posts null when no schedule has the id.
     */
    fun querySchedule(id: Int) = io { scheduleBean.postValue(dao.querySchedule(id)) }

    fun queryScheduleByTime(start: Long, end: Long) = io { scheduleList.postValue(dao.queryScheduleByTime(start, end)) }

    /** The new id is written into [bean] before [tag] is posted. */
    fun insertSchedule(bean: ScheduleBean, tag: String) = io {
        bean.id = dao.insertSchedule(bean).toInt()
        // postValue keeps only the latest value if several arrive before the main thread runs, so
        // two quick writes may deliver just one tag.
        status.postValue(tag)
    }

    fun updateSchedule(bean: ScheduleBean, tag: String) = io {
        dao.updateSchedule(bean)
        status.postValue(tag)
    }

    fun deleteSchedule(bean: ScheduleBean, tag: String) = io {
        dao.deleteSchedule(bean)
        status.postValue(tag)
    }
}
