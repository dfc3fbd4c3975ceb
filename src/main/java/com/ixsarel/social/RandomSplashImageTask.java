/*
 * Shows one randomly chosen cached splash image, treating the keys of the activity's splashMap as
 * file paths.
 */
package com.ixsarel.social;

import android.net.Uri;
import android.view.View;

import java.io.File;

class RandomSplashImageTask implements Runnable {

	final SplashAdsCallback owner;

	RandomSplashImageTask(SplashAdsCallback owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// pick a random 1-based position among the cached splash images
		int idx = (int) (Math.random() * owner.activity.splashMap.size()) + 1;
		// Walks the key set, counting from 1, until it reaches idx. With 3 entries idx is 1 to 3;
		// an empty map gives idx 1, the loop never runs and nothing is shown.
		int count = 1;
		for(String key : owner.activity.splashMap.keySet()) {
			if(count == idx) {
				owner.activity.splashImage.setVisibility(View.VISIBLE);
				owner.activity.splashImage.setImageURI(Uri.fromFile(new File(key)));
				break;
			}
			count++;
		}
	}
}
