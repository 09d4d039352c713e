package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.expert.OnboardPagerAdapter
import app.ui.handlers.AssetPagerListener
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * The introduction pages, swiped one by one with a dot for each page; Done leaves them.
 */
class OnboardActivity : ReskinBaseActivity() {
    private val logTag = "OnboardActivity"
    private lateinit var indicators: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting OnboardActivity")
        setContentView(R.layout.activity_onboard)
        indicators = findViewById(R.id.onboardIndicators)
        val pager = findViewById<ViewPager>(R.id.onboardPager)
        val adapter = OnboardPagerAdapter()
        adapter.context = this
        pager.adapter = adapter
        for (i in 0 until adapter.count) {
            val dot = View(this)
            val size = (8 * resources.displayMetrics.density).toInt()
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(size / 2, 0, size / 2, 0)
            dot.layoutParams = params
            dot.setBackgroundColor(0xFF888888.toInt())
            indicators.addView(dot)
        }
        pager.addOnPageChangeListener(AssetPagerListener(this, 1))
        updateIndicators(0)
        findViewById<View>(R.id.onboardDone).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.onboardDone) {
            finish()
        }
    }

    /** Marks the dot of the page shown. */
    fun updateIndicators(position: Int) {
        for (i in 0 until indicators.childCount) {
            indicators.getChildAt(i).alpha = if (i == position) 1.0f else 0.3f
        }
    }
}
