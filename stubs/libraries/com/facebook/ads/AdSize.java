// Stand-in for the ad service's banner size (com.facebook.ads); no ad network is reached here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
