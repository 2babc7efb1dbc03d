// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members
// MainActivity calls. It loads and shows no ads.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context, appId: String) {}
    fun initialize(context: Context, listener: () -> Unit) {}
}

enum class AdSize { BANNER }

class AdRequest {
    class Builder { fun build() = AdRequest() }
}

class AdView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun setAdSize(size: AdSize) {}
    fun setAdUnitId(id: String) {}
    fun loadAd(request: AdRequest) {}
}
