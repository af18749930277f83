package com.data.model

/** One saved entry of the "password_list" pref (Gson JSON; the field names are the keys). */
class PasswordInfo(var id: Int = 0, var name: String? = null, var password: String? = null)
