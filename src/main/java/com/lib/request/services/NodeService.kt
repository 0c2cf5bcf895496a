/*
 * Retrofit interface of the resource server; each method returns an unstarted Call whose raw body
 * the caller parses or saves itself.
 */
package com.lib.request.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NodeService {
    /** The whole node list at url (absolute, or relative to the base url). */
    @GET
    fun getData(@Url url: String): Call<ResponseBody>

    /** The node list of one type under the base url; version is the cached one ("0" for none). */
    @GET("{type}")
    fun getDataByType(@Path("type") type: String, @Query("version") version: String): Call<ResponseBody>

    @Streaming
    @GET
    fun download(@Url url: String): Call<ResponseBody>
}
