/*
 * Reacts to a province choice in the address editor. It stores the province's position and name,
 * refills the city spinner from provinceItems at that position, and resets the address text to the
 * province name alone.
 */
package com.ixsarel.social;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final ChangeAddressActivity activity;

	ProvinceSelectedListener(ChangeAddressActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {
		if (!activity.firstLoad) {
			// CitySelectedListener later reads provincePosition to choose the county table.
			activity. provincePosition = activity.provinceSpinner.getSelectedItemPosition();
			activity.provinceName = activity.provinceSpinner.getSelectedItem()
					.toString();
			activity.setSpinnerItems(activity.citySpinner, activity.cityAdapter,
					activity.provinceItems[activity.provincePosition]);
			activity.addressEdit.setText(activity.provinceName);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
