/*
 * Sends form-encoded POST requests on the IO dispatcher and hands a typed result back through a
 * SimpleCallback on the main dispatcher. Each request merges the caller's headers and params with
 * the shared maps sCommonHeaders and sCommonParams, can have a signature added, and is then parsed
 * from a JSON envelope with code and data fields. The shared maps are read inside the coroutine
 * when it runs, so a change made through the setters before a call reaches that call. The public
 * postAsync overloads all lead into the six-argument postAsync, which calls parseResponse.
 */
package app.cloud.callback

import app.callback.HttpUtils
import app.image.SignUtils
import app.util.JsonUtils
import app.settings.ServerConfig
import app.util.AppUtils
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import java.io.IOException


class NetRequestUtilKt  {

    companion object {


        const val TAG: String = "NetRequestUtilKt"

        const val CODE_SUCCESS = 200

        const val KEY_CODE = "code"

        const val KEY_DATA = "data"

        private val sCommonParams: MutableMap<String, String> = HashMap()

        private val sCommonHeaders: MutableMap<String,String> = HashMap()

        init {
            // Seeds the defaults; setCommonParams replaces the whole map, so these defaults are
            // dropped unless the new map repeats them.
            sCommonParams.putAll(createDefaultCommonParams())
        }

        private fun createDefaultCommonParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["platform"] = "0"
            params["version_code"] = AppUtils.getVersionCode().toString()
            params["product_id"] = ServerConfig.getLocalPort().toString()
            params["time"] = System.currentTimeMillis().toString()
            return params
        }

        fun setCommonParams(commonParams: Map<String, String>?) {
            if(commonParams == null){
                return
            }
            // A null argument leaves the map unchanged, while a non-null one replaces every entry,
            // including existing ones absent from it.
            sCommonParams.clear()
            sCommonParams.putAll(commonParams)
        }
        fun setCommonHeaders(commonHeaders: Map<String, String>?) {
            if(commonHeaders == null){
                return
            }
            sCommonHeaders.clear()
            sCommonHeaders.putAll(commonHeaders)
        }

        fun addCommonParam(key: String, value: String) {
            sCommonParams[key] = value
        }
        fun addCommonHeader(key: String, value: String) {
            sCommonHeaders[key] = value
        }

        fun removeCommonParam(key: String?) {
            sCommonParams.remove(key)
        }
        fun removeCommonHeader(key: String?) {
            sCommonHeaders.remove(key)
        }

        @AnyThread
        fun <T> postAsyncWithSign(url: String, params : Map<String,String>?, tClass: Class<T>, callback: SimpleCallback<T>?) {
            // These overloads pass an empty header map and choose the isSign flag.
            postAsync(url, HashMap<String,String>(),params,true, tClass, callback)
        }
        @AnyThread
        fun <T> postAsync(url: String, params : Map<String,String>?, tClass: Class<T>, callback: SimpleCallback<T>?) {
            postAsync(url, HashMap<String,String>(),params,false,tClass, callback)
        }
        @AnyThread
        fun <T> postAsyncWithSign(url: String, headers: Map<String, String>?,params : Map<String,String>?, tClass: Class<T>, callback: SimpleCallback<T>?) {
            postAsync(url, headers,params,true, tClass, callback)
        }
        @AnyThread
        fun <T> postAsyncWithSignForList(url: String, headers: Map<String, String>? = null,params: Map<String, String>?, tClass: Class<T>, callback: SimpleCallback<List<T>>?) {
            // Requests the data as a JSONArray, then turns it back into text so
            // JsonUtils.parseList can build List<T>; a null list becomes failure code -1.
            postAsync(url, headers, params,true, JSONArray::class.java, object: SimpleCallback<JSONArray>{
                override fun onSuccess(data: JSONArray?) {
                    val list: List<T>? = JsonUtils.parseList(data?.toString(),tClass)
                    if(list == null){
                        callback?.onFailure(-1,"数据异常")
                    }else{
                        callback?.onSuccess(list)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                   callback?.onFailure(code,msg)
                }

            })
        }


        @AnyThread
        fun <T> postAsync(url: String, headers: Map<String, String>?, params : Map<String,String>?,tClass: Class<T>, callback: SimpleCallback<T>?) {
            postAsync(url, headers, params,false,tClass, callback)
        }

        @OptIn(DelicateCoroutinesApi::class)
        @AnyThread
        fun <T> postAsync(url: String, headers: Map<String, String>?,params : Map<String,String>?, isSign: Boolean,tClass: Class<T>, callback: SimpleCallback<T>?) {
            GlobalScope.launch(Dispatchers.IO) {
                val newHeaders: MutableMap<String, String> = HashMap()
                headers?.let { newHeaders.putAll(it) }

                val newParams: MutableMap<String, String> = HashMap()
                params?.let { newParams.putAll(it) }

                // Common entries are added after the caller's, so on a key clash the common value
                // is the one sent: a caller time=5 is overwritten by the shared time.
                newHeaders.putAll(sCommonHeaders)
                newParams.putAll(sCommonParams)

                // the signature is computed over the merged params
                if (isSign) {
                    // Runs after the merge, so the signature step sees the common params as well
                    // as the caller's.
                    SignUtils.addSign(newParams)
                }
                // Only IOException is turned into a null response here; other exceptions leave the
                // coroutine uncaught.
                val response: Response? = try { HttpUtils.executePostFormWithHeaders(url, newHeaders, newParams) } catch (e: IOException) { null }
                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onFailure(-1, "data error")
                    }
                    return@launch
                }
                val result = parseResponse(response,tClass)
                withContext(Dispatchers.Main) {
                    // A null data covers HTTP errors, envelope errors and parse failures alike;
                    // the code and message that parseResponse set are not passed on, so the
                    // callback gets -1 in every such case.
                    if (result.data == null) {
                        callback?.onFailure(-1, "data error")
                    } else {
                        callback?.onSuccess(result.data)
                    }
                }
            }
        }

        @WorkerThread
        private fun <T> parseResponse(response: Response, tClass: Class<T>): ResponseResult<T> {
            val result: ResponseResult<T> = ResponseResult()
            try {
                val statusCode = response.code()
                // Only 4xx and 5xx get a message; any other non-200 status, such as 204 or 302,
                // returns with the default code and message.
                if (statusCode in 400..499) {
                    result.code = -1
                    result.message = "参数错误"
                } else if (statusCode >= 500) {
                    result.code = -1
                    result.message = "服务器异常"
                }
                // Every status other than 200 ends here with data left null.
                if (statusCode != 200) {
                    return result
                }
                // A missing body makes the !! throw, which the catch below turns into code -1.
                val body = response.body()!!.source().readUtf8()
                val json = JSONObject(body)
                val code = json.getInt(KEY_CODE)
                // The envelope code is checked separately from the HTTP status, and it must also
                // be 200.
                if (code == CODE_SUCCESS) {
                    // isAssignableFrom is true when tClass is String or a supertype of it, so a
                    // tClass of Object takes this branch and gets the data as text.
                    if (tClass.isAssignableFrom(String::class.java)) {
                        result.data = json.getString(KEY_DATA) as T
                    } else if (tClass.isAssignableFrom(JSONObject::class.java)) {
                        result.data = json.getJSONObject(KEY_DATA) as T?
                    } else if (tClass.isAssignableFrom(JSONArray::class.java)) {
                        // Takes data as a string and parses it, so data written as array text is
                        // accepted, not only a nested array.
                        result.data = JSONArray(json.getString(KEY_DATA)) as T?
                    } else {
                        result.data = JsonUtils.parseObject(json.getString(KEY_DATA), tClass)
                    }
                } else {
                    // If error_msg is absent this throws, and the catch overwrites the envelope
                    // code with -1.
                    val errorMsg = json.getString("error_msg")
                    result.code = code
                    result.message = errorMsg

                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while reading or parsing, JSON errors included, ends with code -1
                // and the exception message added to the text.
                result.code = -1
                result.message = "服务异常 " + e.message
            }
            return result
        }

    }
}
