/*
 * Nullable version details, where a null mustUpdate is kept apart from false.
 */
package com.mmmbkdgs.zzasssdjf

/** The JSON held in the configValue of "version_message_info". */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
