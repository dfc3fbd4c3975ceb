/*
 * Reacts to a county choice in the address editor. It stores the county's name and writes the full
 * address as province, city and county joined by bars.
 */
package com.ixsarel.social;

import android.view.View;
import android.widget.AdapterView;

class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {

	final ChangeAddressActivity activity;

	DistrictSelectedListener(ChangeAddressActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onItemSelected(AdapterView<?> parentView,
			View selectedItemView, int position,
			long id) {
		// Skipped while firstLoad is true. The province and city names come from the other two
		// listeners; for example, P, C and D give "P|C|D".
		if (!activity.firstLoad) {
			activity.countyName = activity.countySpinner.getSelectedItem()
					.toString();
			activity.addressEdit.setText(new StringBuilder()
					.append(activity.provinceName).append("|")
					.append(activity.cityName).append("|")
					.append(activity.countyName).toString());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
