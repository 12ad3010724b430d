package com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics

import com.yandex.metrica.YandexMetrica

/**
 * Reports the app's events to Yandex Metrica. An event is a name, alone or with one attribute:
 * logEvent(adsCategory, videoAction, videoStartedLabel) reports "Ads" with {"Video": "Started"}.
 * Java reaches the members through the companion, EventTracker.Events.
 */
class EventTracker {
    companion object Events {
        val adsCategory = "Ads"
        val bannerAdEvent = "Banner"
        val bannerClickLabel = "Click"
        val interstitialAdEvent = "Interstitial"
        val interstitialShowLabel = "Shown"
        val videoAction = "Video"
        val videoStartedLabel = "Started"
        val attemptRewardedLabel = "Extra chance"
        val coinsRewardedLabel = "Coins"

        /**
         * Some values repeat under other names. category and labelCoins are both "Coins", and
         * labelVideo and attemptRewardedLabel are both "Extra chance", so changing one leaves the
         * other as it was.
         */
        val category = "Coins"
        val action = "Redeem"
        val actionRewarded = "Rewarded video"
        val labelVideo = "Extra chance"
        val labelCoins = "Coins"
        val labelShown = "Shown"

        val categoryOffers = "Offers"
        val actionOffers = "Offer wall"
        val fyberAction = "Fyber"

        val rateUsEvent = "Rate us"
        val notificationEvent = "Notification"

        fun logEvent(event: String, action: String? = null, label: String? = null) {
            // Without an action the label is ignored, and the event is reported with no
            // attributes.
            if (action == null) {
                YandexMetrica.reportEvent(event)
            } else {
                // A null label is sent as "", so the action key is still reported.
                YandexMetrica.reportEvent(event, mapOf<String, Any>(action to (label ?: "")))
            }
        }

        /** logEvent under the name the offer and rewarded-video callers use. */
        fun track(category: String, action: String, label: String) = logEvent(category, action, label)
    }
}
