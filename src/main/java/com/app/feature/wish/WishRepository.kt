/*
 * Keeps the wish list as one JSON array in prefs. Each save or delete reads the whole list through
 * getWishList, changes it in memory and writes it all back, so nothing is cached between calls.
 */
package com.app.feature.wish

import com.common.utils.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The wishes, kept as a JSON list under the "wish_list" pref. */
object WishRepository {
    private const val KEY = "wish_list"

    /**
     * Parses a fresh list from the pref on every call. With no stored text it returns an empty
     * mutable list, so callers may add to it freely.
     */
    fun getWishList(): MutableList<WishItem> {
        val str = PrefsHelper.getString(KEY)
        if (str.isNullOrEmpty()) return mutableListOf()
        return Gson().fromJson(str, object : TypeToken<MutableList<WishItem>>() {}.type)
    }

    /** Adds a new wish (id 0) or replaces the stored one with the same id. */
    fun save(item: WishItem) {
        val list = getWishList()
        val index = list.indexOfFirst { it.id == item.id }
        // An id that is 0 or matches no stored wish gets the largest stored id plus one, e.g. ids
        // 1, 2 and 5 give 6. The passed item itself is changed.
        if (item.id == 0L || index < 0) {
            item.id = (list.maxOfOrNull { it.id } ?: 0) + 1
            list.add(item)
        } else {
            list[index] = item
        }
        PrefsHelper.set(KEY, Gson().toJson(list))
    }

    /**
     * Drops every stored wish with this id. An unknown id rewrites the list unchanged.
     */
    fun delete(item: WishItem) {
        PrefsHelper.set(KEY, Gson().toJson(getWishList().filter { it.id != item.id }))
    }
}
