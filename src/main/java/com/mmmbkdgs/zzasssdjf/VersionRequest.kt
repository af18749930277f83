/*
 * The body of the config request, which MainViewModel serializes to JSON with Gson.
 */
package com.mmmbkdgs.zzasssdjf

class VersionRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
