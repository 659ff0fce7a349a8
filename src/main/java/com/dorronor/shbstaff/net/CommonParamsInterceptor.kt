package com.dorronor.shbstaff.net

import com.dorronor.shbstaff.model.Api
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the values every staff server request carries (token, client, version, push id, city and
 * place) to the request's form.
 */
class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val form = FormBody.Builder()
        (request.body as? FormBody)?.let { body ->
            for (i in 0 until body.size) form.addEncoded(body.encodedName(i), body.encodedValue(i))
        }
        form.add("TOKEN", Api.TOKEN)
            .add("CLIENT_OS", Api.CLIENT_OS)
            .add("CLIENT_API", Api.CLIENT_API)
            .add("CLIENT_VER", Api.CLIENT_VER)
            .add("REGISTRATION_ID", Api.registrationID)
            .add("CITY_ID", Api.CITY_ID)
            .add("LAT", Api.lat.toString())
            .add("LNG", Api.lng.toString())
        return chain.proceed(request.newBuilder().post(form.build()).build())
    }
}
