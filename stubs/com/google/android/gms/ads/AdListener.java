package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: no ad event ever reaches it.
 */
public class AdListener {
}
