/*
 * Mutable holder with no logic. Text fields start null and isCollect starts false.
 */
package com.app.core.decision.model

/** An activity idea card: image, title, text and whether it is collected. */
class SunnyActivitiesDetails {
    var imageString: String? = null
    var title: String? = null
    var content: String? = null
    var isCollect = false
}
