// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

/** A native ad's media: the stand-in serves no media of its own. */
public class MediaContent {
}
