/*
 * Receives either an OkHttp Response or an error code with its content text.
 */
package app.callback

import okhttp3.Response

interface HttpCallback {
    fun onResponse(response: Response)
    fun onError(resultCode: Int, content: String)
}
