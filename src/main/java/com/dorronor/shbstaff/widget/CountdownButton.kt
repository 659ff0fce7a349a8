package com.dorronor.shbstaff.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatButton

/**
 * Counts down each second to the end time, showing the formatted remaining seconds; at the end it
 * stops and calls the finish listener.
 */
class CountdownButton(context: Context) : AppCompatButton(context) {
    private var endTime = 0L
    private var textFormat: ((Long) -> String)? = null
    private var onFinishListener: (() -> Unit)? = null
    private val ticker = Runnable { tick(true) }

    fun setEndTime(endTime: Long) {
        this.endTime = endTime
        tick(false)
    }

    fun setTextFormat(format: (Long) -> String) {
        textFormat = format
        tick(false)
    }

    fun setOnFinishListener(listener: (() -> Unit)?) {
        onFinishListener = listener
    }

    /**
     * Shows the remaining seconds and schedules the next second; when the time is up only a
     * running countdown reports its end.
     */
    private fun tick(running: Boolean) {
        removeCallbacks(ticker)
        val remaining = (endTime - System.currentTimeMillis() + 999) / 1000
        text = textFormat?.invoke(maxOf(remaining, 0L))
        if (remaining > 0) {
            postDelayed(ticker, 1000)
        } else if (running) {
            onFinishListener?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tick(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(ticker)
    }
}
