/*
 * Saves four private-chat rows for two owners through PMChatDao. It then checks that
 * findByOwnerAndShareId returns only that owner's rows where the given id is the sender or the
 * target, oldest first.
 */
package com.ixsarel.kannb.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.database.dao.PMChatDao;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;
import com.ixsarel.social.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PMChatQueryTest {
	@Before
	public void freshDatabase() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void chatKeepsToItsOwner() {
		PMChatDao dao = new PMChatDao(RuntimeEnvironment.getApplication());
		// Each row is owner, id, uid and targetid. The id also becomes the content "m<id>" and the
		// time.
		String[][] rows = {{"me", "1", "5", "2"}, {"me", "2", "2", "5"}, {"other", "3", "5", "9"}, {"me", "4", "2", "6"}};
		for (String[] r : rows) {
			// The entity is built by parsing a JSON string with Gson, the same route that server
			// data would take.
			PMChatEntity e = new Gson().fromJson("{\"id\":" + r[1] + ",\"uid\":" + r[2] + ",\"targetid\":" + r[3]
					+ ",\"content\":\"m" + r[1] + "\",\"time\":" + r[1] + "}", PMChatEntity.class);
			e.setOwner(r[0]);
			dao.saveOrUpdate(e);
		}
		// Rows 1 and 2 match because 5 is their uid or targetid. Row 3 also involves 5 but belongs
		// to "other", and row 4 does not involve 5.
		List<PMChatEntity> chat = dao.findByOwnerAndShareId("me", 5);
		assertEquals(2, chat.size());
		// m1 comes before m2; since time equals id, the order is ascending by time.
		assertEquals("m1", chat.get(0).getContent());
		assertEquals("m2", chat.get(1).getContent());
	}
}
