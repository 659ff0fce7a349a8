package com.dorronor.shbstaff.net

import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.GsonBuilder
import com.dorronor.shbstaff.widget.BaseApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Built once, on first access of the object. Every service shares this client, its cookie jar
     * and the lenient Gson, which accepts slightly malformed JSON.
     */
    val instance: Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        // The system property "staff.server" points the app at another server, such as the stand-in.
        .baseUrl(System.getProperty("staff.server", "https://delivery.example/"))
        // Answers reach the callbacks on the main thread, as on a phone.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .client(buildOkHttpClient())
        .build()

    private fun buildOkHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor { message -> Log.d("RetrofitClient", message) }
        // Only a debuggable build writes full request and response bodies to Log.d.
        val debuggable = (BaseApplication.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE//显示日志
        // Interceptors run in the order added, so the logger sees each request before
        // CommonParamsInterceptor handles it.
        return OkHttpClient.Builder()
            .cookieJar(BaseApplication.cookieJar)//设置 Cookie
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(CommonParamsInterceptor())
            .build()
    }
}
