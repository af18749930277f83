/*
 * One child task's text and done flag; the defaults let Gson build it with no arguments.
 */
package com.melvotor.calendar.app.bean

class ChildTask(var content: String = "", var isComplate: Boolean = false)
