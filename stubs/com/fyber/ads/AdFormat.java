// Stand-in for the Fyber SDK com.fyber.ads.AdFormat: the ad format a "not available" answer names.
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
