package com.app.feature.wish

import java.io.Serializable

/** A wish: its text and its tags. id 0 means not saved yet. */
class WishItem : Serializable {
    var id: Long = 0
    var content: String? = null
    var tags: MutableList<String> = ArrayList()
}
