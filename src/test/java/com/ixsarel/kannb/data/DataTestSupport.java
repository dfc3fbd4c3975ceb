package com.ixsarel.kannb.data;

import com.ixsarel.kannb.data.database.InfoDatabaseHelper;

import java.lang.reflect.Field;

final class DataTestSupport {
	private DataTestSupport() {
	}

	/** Robolectric gives each test a new database file; drop the helper kept from an earlier test. */
	static void freshDatabase() throws Exception {
		Field instance = InfoDatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
