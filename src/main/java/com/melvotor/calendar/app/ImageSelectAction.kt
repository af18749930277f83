/*
 * Launches ImageSelectActivity with the count of images already attached; the result returns to
 * the activity's onActivityResult under request code 100.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.melvotor.calendar.ImageSelectActivity
import android.content.Intent

internal class ImageSelectAction(private val activity: ScheduleEditActivity) : Function0<Unit> {

    override fun invoke() {
            val intent = Intent(this.activity, ImageSelectActivity::class.java)
            // A null image list counts as zero.
            intent.putExtra("isSelectorqNumber", if (this.activity.images != null) this.activity.images!!.size else 0)
            this.activity.startActivityForResult(intent, 100)
    }
}
