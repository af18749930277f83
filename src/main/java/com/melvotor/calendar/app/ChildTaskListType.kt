/*
 * Supplies Gson the full List<ChildTask> type that erasure would lose.
 */
package com.melvotor.calendar.app

import com.google.gson.reflect.TypeToken
import com.melvotor.calendar.app.bean.ChildTask

internal class ChildTaskListType : TypeToken<List<ChildTask>>() {}
