/*
 * Sends a VersionRequest as JSON to the config endpoint on the IO dispatcher and publishes the
 * parsed ConfigResponse to data; the job belongs to viewModelScope.
 */
package com.nnbmxnj.sssoalk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mmmbkdgs.zzasssdjf.ConfigResponse
import com.mmmbkdgs.zzasssdjf.VersionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the config server (at [baseUrl], the setting R.string.config_base_url) for a config value.
 * A failed request posts nothing.
 */
class MainViewModel(private val baseUrl: String) : ViewModel() {
    val data = MutableLiveData<ConfigResponse?>()

    fun getMainUpdate(request: VersionRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // baseUrl is joined to the path with no separator, so it must end in a slash.
                val conn = URL(baseUrl + "config").openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // toByteArray encodes UTF-8, matching the charset header, and Gson leaves out null
                // fields.
                conn.outputStream.use { it.write(Gson().toJson(request).toByteArray()) }
                // An error status makes inputStream throw, which runCatching catches, so nothing
                // is posted.
                conn.inputStream.reader().use { Gson().fromJson(it, ConfigResponse::class.java) }
            }.onSuccess { data.postValue(it) }
        }
    }
}
