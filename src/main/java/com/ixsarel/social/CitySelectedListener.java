/*
 * Reacts to a new city choice in the address editor. It records the city's position and name on
 * the activity, refills the county spinner with that city's list from the current province's
 * table, and rewrites the address text as province and city joined by a bar. It reads
 * provincePosition, which ProvinceSelectedListener sets, so the city index only means something
 * after a province has been picked. DistrictSelectedListener later appends the county, and all
 * state lives on the shared ChangeAddressActivity.
 */
package com.ixsarel.social;

import android.view.View;
import android.widget.AdapterView;

/**
 * Every field this listener reads or writes belongs to the activity, so it and the province and
 * district listeners see the same positions and names.
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * The activity whose spinners, adapters, county tables and address field this listener
         * drives.
         */
        final ChangeAddressActivity activity;

        CitySelectedListener(ChangeAddressActivity varOwner) {
                this.activity = varOwner;
        }

        /**
         * Ignores the position and id arguments and reads the selection back from citySpinner
         * itself.
         */
        @Override
        public void onItemSelected(AdapterView<?> parentView,
                        View selectedItemView, int position, long id) {
                // While firstLoad is true the whole event is dropped: no position, name, county
                // list or address text changes, so whatever the activity set up stays in place.
                if (!activity.firstLoad) {
                        // cityPosition is an index into the city list currently in citySpinner,
                        // which ProvinceSelectedListener filled from
                        // provinceItems[provincePosition].
                        activity.cityPosition = activity.citySpinner.getSelectedItemPosition();
                        // The spinner must have a selected item here, because toString() is called
                        // on it directly.
                        activity.cityName = activity.citySpinner.getSelectedItem()
                                        .toString();
                        // provincePosition picks the per-province table of county lists. The case
                        // numbers 0 to 33 must follow the same order as the province spinner and
                        // provinceItems, or the county list will belong to a different province
                        // than the one shown. Each table is indexed by cityPosition, so its length
                        // must match that province's city list. Example: provincePosition 2 and
                        // cityPosition 4 load hebeiCities[4] into countySpinner through
                        // countyAdapter.
                        switch (activity.provincePosition) {
                        // Index 0 is the first province entry, and its table holds one county list
                        // per entry of provinceItems[0].
                        case 0:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.beijingCities[activity.cityPosition]);
                                break;
                        // Each case has the same shape and differs only in the table.
                        // setSpinnerItems gets the county spinner, its adapter and one element of
                        // that table.
                        case 1:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.tianjinCities[activity.cityPosition]);
                                break;
                        case 2:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.hebeiCities[activity.cityPosition]);
                                break;
                        case 3:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.shanxiCities[activity.cityPosition]);
                                break;
                        // Each case ends in break; dropping one would fall through and overwrite
                        // the county list with the next province's table.
                        case 4:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.neimengguCities[activity.cityPosition]);
                                break;
                        case 5:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.liaoningCities[activity.cityPosition]);
                                break;
                        case 6:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.jilinCities[activity.cityPosition]);
                                break;
                        case 7:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.heilongjiangCities[activity.cityPosition]);
                                break;
                        // Index 8 sits between the jilin and heilongjiang entries (6, 7) and
                        // jiangsu (9), so inserting a province means renumbering every case after
                        // it.
                        case 8:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.shanghaiCities[activity.cityPosition]);
                                break;
                        case 9:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.jiangsuCities[activity.cityPosition]);
                                break;
                        case 10:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.zhejiangCities[activity.cityPosition]);
                                break;
                        case 11:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.anhuiCities[activity.cityPosition]);
                                break;
                        // Keep the case numbers contiguous: a gap leaves that province with no
                        // county refresh, while the address text is still updated.
                        case 12:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.fujianCities[activity.cityPosition]);
                                break;
                        case 13:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.jiangxiCities[activity.cityPosition]);
                                break;
                        case 14:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.shandongCities[activity.cityPosition]);
                                break;
                        case 15:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.henanCities[activity.cityPosition]);
                                break;
                        case 16:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.hubeiCities[activity.cityPosition]);
                                break;
                        case 17:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.hunanCities[activity.cityPosition]);
                                break;
                        // Tables are read from the activity's fields at each event, so changing a
                        // table there changes what this case loads without touching the listener.
                        case 18:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.guangdongCities[activity.cityPosition]);
                                break;
                        case 19:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.guangxiCities[activity.cityPosition]);
                                break;
                        case 20:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.hainanCities[activity.cityPosition]);
                                break;
                        case 21:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.chongqingCities[activity.cityPosition]);
                                break;
                        case 22:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.sichuanCities[activity.cityPosition]);
                                break;
                        // setSpinnerItems receives the same countySpinner and countyAdapter in
                        // every case; only the third argument decides what the user can pick next.
                        case 23:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.guizhouCities[activity.cityPosition]);
                                break;
                        case 24:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.yunnanCities[activity.cityPosition]);
                                break;
                        case 25:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.xizangCities[activity.cityPosition]);
                                break;
                        // shaanxiCities at 26 and shanxiCities at 3 are separate tables. Mixing
                        // them up swaps the county lists of two provinces whose identifiers differ
                        // by one letter.
                        case 26:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.shaanxiCities[activity.cityPosition]);
                                break;
                        case 27:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.gansuCities[activity.cityPosition]);
                                break;
                        case 28:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.qinghaiCities[activity.cityPosition]);
                                break;
                        case 29:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.ningxiaCities[activity.cityPosition]);
                                break;
                        case 30:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.xinjiangCities[activity.cityPosition]);
                                break;
                        // hongkongCities, macauCities and taiwanCities go through the same
                        // two-level lookup, so each still needs one county list per entry in its
                        // city list.
                        case 31:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.hongkongCities[activity.cityPosition]);
                                break;
                        case 32:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.macauCities[activity.cityPosition]);
                                break;
                        // 33 is the highest index handled; a provincePosition outside 0 to 33
                        // matches no case and leaves the county spinner with its old items.
                        case 33:
                                activity.setSpinnerItems(activity.countySpinner,
                                                activity.countyAdapter,
                                                activity.taiwanCities[activity.cityPosition]);
                                break;
                        }
                        // Runs after the switch whatever the province index, even when no case
                        // matched. The text becomes provinceName|cityName; for example, P and C
                        // give "P|C". Any county shown before is dropped until
                        // DistrictSelectedListener appends one.
                        activity.addressEdit.setText(new StringBuilder()
                                        .append(activity.provinceName).append("|")
                                        .append(activity.cityName).toString());
                }
        }

        /**
         * Clearing the selection changes nothing, so cityPosition and cityName keep their last
         * values.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

        
        
}
