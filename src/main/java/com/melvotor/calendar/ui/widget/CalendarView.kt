/*
 * Keeps the selected day, the shown month, week or month mode and, in range mode, two range ends,
 * and draws them as a grid. Taps and flings come through the GestureDetector into onTap or page,
 * which funnel into select, showMonth and the range setters. Each of these changes state and
 * invalidates, and select, showMonth and onTap then call their listeners. Drawing and tap
 * hit-testing both read shownDays, so the cells drawn and the cells tapped are the same list.
 */
package com.melvotor.calendar.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.util.Calendar
import kotlin.math.abs

/**
 * A month calendar: a header row of weekdays (Sunday first) over six weeks. A tap selects a day,
 * a horizontal swipe pages the month (a week when collapsed). Days in the scheme map get a dot.
 * In range mode a tap sets the start of a range or, with [startRange] false, its end.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * isClick is true only for a tap, and false for scrolling and paging.
     */
    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: CalendarDay?)
        fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean)
    }

    /**
     * onCalendarRangeSelect gets isEnd false for a new start and true for an end.
     */
    interface OnCalendarRangeSelectListener {
        fun onCalendarSelectOutOfRange(calendar: CalendarDay?)
        fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean)
        fun onCalendarRangeSelect(calendar: CalendarDay, isEnd: Boolean)
    }

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    fun interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    private var selectListener: OnCalendarSelectListener? = null
    private var rangeListener: OnCalendarRangeSelectListener? = null
    private var monthListener: OnMonthChangeListener? = null
    private var viewListener: OnViewChangeListener? = null

    /**
     * Declared before shownYear and shownMonth, which read it at construction, so the view opens
     * on today's month.
     */
    private var selected = CalendarDay.today()
    private var shownYear = selected.year
    private var shownMonth = selected.month
    private var weekMode = false
    /**
     * Holds yyyyMMdd strings from CalendarDay.toString, and each drawn day is checked against
     * them.
     */
    private val scheme = HashSet<String>()
    private var rangeMode = false
    private var rangeStart: CalendarDay? = null
    private var rangeEnd: CalendarDay? = null

    /** In range mode: true, the next tap starts a new range; false, it sets the end. */
    var startRange = true

    val selectedCalendar: CalendarDay get() = selected
    val curYear: Int get() = CalendarDay.today().year
    val curMonth: Int get() = CalendarDay.today().month
    val curDay: Int get() = CalendarDay.today().day

    /** The 42 days of the shown month's grid, from the Sunday on or before its first day. */
    val currentMonthCalendars: List<CalendarDay>
        get() {
            val first = CalendarDay(shownYear, shownMonth, 1)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so stepping back DAY_OF_WEEK
            // minus one days reaches the Sunday: a first on a Wednesday (4) starts three days
            // earlier.
            val start = first.plusDays(1 - first.toCalendar()[Calendar.DAY_OF_WEEK])
            // Six weeks always suffice: at most six leading days plus 31 days is 37.
            return (0 until 42).map { start.plusDays(it) }
        }

    private val density = resources.displayMetrics.density
    private val rowHeight = (44 * density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 15 * density }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the rest of the gesture coming; without it no tap or fling
        // is reported.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Row 0 is the weekday header, so a tap there gives -1 and is ignored.
            val row = (e.y / rowHeight).toInt() - 1
            // An x equal to the width would give 7, hence the clamp; with width 700, an x of 350
            // is column 3.
            val col = (e.x * 7 / width).toInt().coerceIn(0, 6)
            val days = shownDays()
            if (row >= 0 && row * 7 + col < days.size) onTap(days[row * 7 + col])
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Mostly vertical flings stay unhandled, and a leftward swipe pages forward.
            if (e1 == null || abs(e2.x - e1.x) < abs(e2.y - e1.y)) return false
            if (e2.x < e1.x) scrollToNext(true) else scrollToPre(true)
            return true
        }
    })

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    fun setOnCalendarRangeSelectListener(listener: OnCalendarRangeSelectListener?) {
        rangeListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthListener = listener
    }

    fun setOnViewChangeListener(listener: OnViewChangeListener?) {
        viewListener = listener
    }

    fun setSchemeDate(map: Map<String, CalendarDay>) {
        // Adds to the marks already set; only clearSchemeDate removes them.
        scheme.addAll(map.keys)
        invalidate()
    }

    fun clearSchemeDate() {
        scheme.clear()
        invalidate()
    }

    fun scrollToCalendar(year: Int, month: Int, day: Int) = select(CalendarDay(year, month, day), false)

    fun scrollToCurrent() = select(CalendarDay.today(), false)

    fun scrollToPre(smoothScroll: Boolean) = page(-1)

    fun scrollToNext(smoothScroll: Boolean) = page(1)

    fun setSelectRangeMode() {
        rangeMode = true
    }

    fun clearSelectRange() {
        rangeStart = null
        rangeEnd = null
        invalidate()
    }

    fun setSelectStartCalendar(year: Int, month: Int, day: Int) = setSelectStartCalendar(CalendarDay(year, month, day))

    /**
     * Null is ignored, and a new start drops the old end, so no band shows until an end is set.
     */
    fun setSelectStartCalendar(calendar: CalendarDay?) {
        calendar ?: return
        rangeStart = calendar
        rangeEnd = null
        selected = calendar
        showMonth(calendar)
        invalidate()
    }

    /**
     * Null clears the end; the end needs no order against the start, since drawing sorts the two
     * ends.
     */
    fun setSelectEndCalendar(calendar: CalendarDay?) {
        rangeEnd = calendar
        invalidate()
    }

    /** Collapses to the selected day's week (true) or shows the whole month (false). */
    internal fun setWeekMode(week: Boolean) {
        // The early return keeps the view-change listener from firing without a change.
        if (weekMode == week) return
        weekMode = week
        // onMeasure's height depends on weekMode.
        requestLayout()
        invalidate()
        viewListener?.onViewChange(!week)
    }

    private fun onTap(day: CalendarDay) {
        if (!rangeMode) return select(day, true)
        showMonth(day)
        // With no start yet, a tap always starts a range, even when startRange is false.
        if (startRange || rangeStart == null) {
            setSelectStartCalendar(day)
            rangeListener?.onCalendarRangeSelect(day, false)
        } else {
            setSelectEndCalendar(day)
            rangeListener?.onCalendarRangeSelect(day, true)
        }
    }

    private fun select(day: CalendarDay, isClick: Boolean) {
        selected = day
        showMonth(day)
        invalidate()
        selectListener?.onCalendarSelect(day, isClick)
    }

    /** A month (a week when collapsed) forward or back. Outside range mode the new page selects a day, today if it holds it. */
    private fun page(step: Int) {
        // Week mode moves the selection seven days per step, and select then shows whichever month
        // the new day is in.
        if (weekMode) return select(selected.plusDays(7 * step), false)
        // Starting from day 1 keeps Calendar.add from clamping the day, so the result is always
        // the first of the next or previous month.
        val c = CalendarDay(shownYear, shownMonth, 1).toCalendar().apply { add(Calendar.MONTH, step) }
        val first = CalendarDay.of(c)
        // In range mode paging leaves the selection and the range ends alone.
        if (rangeMode) return showMonth(first)
        val today = CalendarDay.today()
        select(if (today.year == first.year && today.month == first.month) today else first, false)
    }

    private fun showMonth(day: CalendarDay) {
        if (day.year == shownYear && day.month == shownMonth) return
        shownYear = day.year
        shownMonth = day.month
        invalidate()
        monthListener?.onMonthChange(shownYear, shownMonth)
    }

    /** The drawn days: the grid, or the selected day's week when collapsed. */
    private fun shownDays(): List<CalendarDay> {
        val days = currentMonthCalendars
        if (!weekMode) return days
        // A selected day outside the grid gives -1, which is clamped to row 0; index 17 gives row
        // 2, days 14 to 20.
        val row = days.indexOfFirst { it == selected }.coerceAtLeast(0) / 7
        return days.subList(row * 7, row * 7 + 7)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is fixed: two rows when collapsed, or the header plus six weeks.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), rowHeight * (if (weekMode) 2 else 7))
    }

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        val cell = width / 7f
        // ascent is negative, so this centres the text within a row; day rows add their top to it.
        val baseline = (rowHeight - paint.descent() - paint.ascent()) / 2
        paint.color = GREY
        WEEKDAYS.forEachIndexed { i, name -> canvas.drawText(name, cell * i + cell / 2, baseline, paint) }
        val today = CalendarDay.today()
        // Sorting the ends by key lets the start be the later day.
        val lo = listOfNotNull(rangeStart, rangeEnd).minByOrNull { it.key }
        val hi = listOfNotNull(rangeStart, rangeEnd).maxByOrNull { it.key }
        shownDays().forEachIndexed { i, day ->
            val cx = cell * (i % 7) + cell / 2
            val top = rowHeight * (i / 7 + 1f)
            val cy = top + rowHeight / 2f
            val radius = rowHeight * 0.4f
            val ends = rangeMode && (day == rangeStart || day == rangeEnd)
            val marked = ends || (!rangeMode && day == selected)
            // Only days strictly between the ends get the band; the ends themselves get circles.
            if (rangeMode && lo != null && hi != null && day.key > lo.key && day.key < hi.key) {
                paint.color = RANGE
                canvas.drawRect(cell * (i % 7), cy - radius, cell * (i % 7 + 1), cy + radius, paint)
            }
            // Drawn over the band and under the number.
            if (marked) {
                paint.color = ACCENT
                canvas.drawCircle(cx, cy, radius, paint)
            }
            // The first match wins: a marked day is white even when it is today or in another
            // month.
            paint.color = when {
                marked -> Color.WHITE
                day == today -> ACCENT
                day.month != shownMonth -> GREY
                else -> TEXT
            }
            canvas.drawText(day.day.toString(), cx, top + baseline, paint)
            // The dot turns white on a marked day so it shows against the circle.
            if (day.toString() in scheme) {
                paint.color = if (marked) Color.WHITE else SCHEME
                canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, paint)
            }
        }
    }

    private companion object {
        val WEEKDAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")
        val TEXT = Color.parseColor("#333333")
        val GREY = Color.parseColor("#B0B0B0")
        val ACCENT = Color.parseColor("#00B66D")
        val RANGE = Color.parseColor("#CCF0E1")
        val SCHEME = Color.parseColor("#FF7043")
    }
}
