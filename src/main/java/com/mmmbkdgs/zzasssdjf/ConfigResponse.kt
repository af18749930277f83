/*
 * Gson fills this from the config reply, and configValue stays null when that field is absent.
 */
package com.mmmbkdgs.zzasssdjf

/** The config server's answer: status 1 with the stored configValue, status 0 for an unknown key. */
class ConfigResponse {
    var status: Int = 0
    var configValue: String? = null
}
