package com.lib.request

import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqDataDisRectCallback : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Transport failures are only logged, since no callback is passed to deliver them to.
        t.printStackTrace()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // No context, name or callback is passed, so nothing is delivered or cached.
        val type: Type = TypeToken.getParameterized(JsonResult::class.java, Any::class.java).type
        Request.handleResponse<Any>(null, null, response, null, type)
    }
}
