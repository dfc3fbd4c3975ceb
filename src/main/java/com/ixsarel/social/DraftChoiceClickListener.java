/*
 * Handles the leave-publish dialog. Choice 0 builds a PublishCacheEntity from the current text,
 * privacy level, restaurant and listed photos, then queues it in the publish cache.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.database.batch.PublishCacheBuffer;
import com.ixsarel.kannb.data.database.entity.PublishCacheEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Leaving with content: 0 saves a draft and leaves, 1 leaves, 2 stays. */
class DraftChoiceClickListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	DraftChoiceClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			PublishCacheEntity draft = new PublishCacheEntity();
			draft.setUid(AppConfig.userId);
			draft.setContent(activity.contentEditText.getText().toString());
			draft.setPrivates(activity.privacyLevel);
			if (activity.restaurant != null) {
				// The restaurant is stored in its Gson JSON form. When none is selected the field
				// is left unset.
				draft.setRestaurant(new Gson().toJson(activity.restaurant));
			}
			// Only the photos still listed; the description map also keeps removed ones, and lacks
			// those whose row was never shown (saved with an empty description).
			Map<String, String> photos = new LinkedHashMap<String, String>();
			for (String path : PublishActivity.cleanNonePhotoData(activity.photoList)) {
				photos.put(path, activity.photoDescriptionMap.getOrDefault(path, ""));
			}
			// Photos are saved as a JSON object mapping path to description, kept in list order by
			// the LinkedHashMap.
			draft.setPhotos(new Gson().toJson(photos));
			new PublishCacheBuffer(activity.context, ((MyApplication) activity.getApplication()).getHandler()).add(draft, true);
		}
		// Choices 0 and 1 both finish the screen. Choice 2 only closes the dialog and keeps the
		// edit screen open.
		if (which != 2) {
			activity.finish();
		}
	}
}
