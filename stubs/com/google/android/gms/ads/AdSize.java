// Stand-in for the ad library's AdSize: there is no ad server here, so a size is only a label.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
