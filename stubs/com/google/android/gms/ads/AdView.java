// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt:
// a plain view that keeps the request it was given and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	public AdRequest getAdRequest() {
		return request;
	}
}
