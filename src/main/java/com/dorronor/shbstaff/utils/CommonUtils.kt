package com.dorronor.shbstaff.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import com.zlw.main.recorderlib.RecordManager
import java.text.SimpleDateFormat

/**
 * dp转px
 */
fun Int.dp2px(context: Context): Int {
    // applyDimension multiplies by the screen density and toInt truncates, so 3 at density 2.625
    // gives 7.875 and returns 7.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Null, decimal or out-of-range text all give 0; for example "12.5" makes parseInt throw, so the
 * result is 0.
 */
fun String?.toIntValue() = if (this == null) 0 else try {
    Integer.parseInt(this)
} catch (ignore: Exception) {
    0
}

fun String?.toDoubleValue() = this?.toDoubleOrNull() ?: 0.0

fun String?.toLongValue() = this?.toLongOrNull() ?: 0L

fun String?.priceFormat() = NumberFormatUtils.format(toDoubleValue())

/**
 * 一键拨号
 */
fun String?.dialPhone(context: Context) {
    // A null or empty number opens nothing.
    if (this.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$this")).apply {
        // NEW_TASK lets a non-Activity context start the dialer.
        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

fun String?.timeFormat(format: String, isSecond: Boolean = true): String? {
    this?.let {
        // With isSecond the text is read as seconds and scaled to milliseconds, so "90" becomes
        // 90000; otherwise the raw value is taken as milliseconds.
        val time = this.toLongValue() * 1000

        return (if (isSecond) time else this.toLongValue()).timeFormat(format)
    }
    return null
}

fun ImageView.loadPhoto(url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(context).load(url).asBitmap().into(this)
}

/**
 * A new SimpleDateFormat is built on each call, using the default locale and time zone.
 */
fun Long.timeFormat(format: String) = SimpleDateFormat(format).format(this)

fun String.appendSpan(
    text: String,
    span: Any,
    flag: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
): SpannableStringBuilder = SpannableStringBuilder(this).append(text, span, flag)


fun <T : ViewModel> Fragment.obtainViewModel(clazz: Class<T>) =
    ViewModelProviders.of(this).get(clazz)

fun <T : ViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>) =
    ViewModelProviders.of(this).get(clazz)

fun Context.initThirdLibrary() {
    //初始化极光推送
    JPushInterface.setDebugMode(true)
    JPushInterface.init(this)
    //自动获取权限
    JCollectionAuth.setAuth(this, true)
    // The application context is cast to Application, because RecordManager's init takes one.
    RecordManager.getInstance().init(applicationContext as Application, true)
    CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
}

fun Context.preInitThirdLibrary() {

}
