/*
 * Checks each job of the configured attachment manager, then the record classes under it: create,
 * fetch, lazy content load, remove, update, direct content access, refusal and rollback cases, and
 * id generation. Tests share one database and leave most of their rows in place, so each stores
 * fresh attachments and looks only at its own ids.
 */
package com.zaldavan.attachment;

import static org.junit.Assert.*;

import com.zaldavan.attachment.dao.AttachmentConent;
import com.zaldavan.attachment.dao.AttachmentInfo;
import com.zaldavan.attachment.dao.AttachmentInfoDAO;
import com.zaldavan.attachment.dbimpl.DbAttachmentManager;
import com.zaldavan.sql.FuncSqlException;
import com.zaldavan.sql.util.ObjectIdFactory;
import com.zaldavan.system.Configuration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;

import org.junit.Test;

// The caller's jobs, then the rules they rest on, on an in-memory H2 database.
public class AttachmentTest {

	private static final byte[] CONTENT = "attachment content".getBytes();

	private AttachmentManager manager = AttachmentSystem.getAttachmentManager();

	private Attachment store() {
		return manager.createAttachment("title", "a.txt", "docs", CONTENT, "text/plain", "remark");
	}

	private static void assertDetails(AttachmentInfo expected, AttachmentInfo actual) {
		assertEquals(expected.getId(), actual.getId());
		assertEquals(expected.getTitle(), actual.getTitle());
		assertEquals(expected.getName(), actual.getName());
		assertEquals(expected.getCatelog(), actual.getCatelog());
		assertEquals(expected.getLength(), actual.getLength());
		assertEquals(expected.getContentType(), actual.getContentType());
		assertEquals(expected.getUploadDate(), actual.getUploadDate());
		assertEquals(expected.getRemark(), actual.getRemark());
		assertEquals(expected.getFilePath(), actual.getFilePath());
		assertEquals(expected.getStoreType(), actual.getStoreType());
	}

	@Test
	public void managerIsTheConfiguredImplementationOnEveryCall() {
		assertTrue(manager instanceof DbAttachmentManager);
		// Two calls must give the same instance, not a new manager each time.
		assertSame(manager, AttachmentSystem.getAttachmentManager());
	}

	@Test
	public void createStoresDetailsAndContent() {
		long before = System.currentTimeMillis();
		Attachment a = store();
		assertTrue(a.getId() > 0);
		assertEquals(CONTENT.length, a.getLength());
		// The upload date is set at creation, so it can't precede the time taken just before.
		assertTrue(a.getUploadDate().getTime() >= before);
		assertEquals(0, a.getStoreType());
		// Both the details row and the content row must exist straight after creation.
		assertNotNull(AttachmentInfoDAO.searchSingleAttachmentById(a.getId()));
		assertArrayEquals(CONTENT, AttachmentConent.selectContent(a.getId()));
	}

	@Test
	public void fetchGivesTheDetailsAsStored() {
		Attachment a = store();
		assertDetails(a, manager.getAttachment(a.getId()));
	}

	@Test
	public void fetchedContentLoadsOnFirstAccess() {
		// getContent on a fetched attachment must read the bytes back from the content table.
		assertArrayEquals(CONTENT, manager.getAttachment(store().getId()).getContent());
	}

	@Test
	public void removeTakesDetailsAndContent() {
		long id = store().getId();
		assertEquals(1, manager.removeAttachment(id));
		assertNull(manager.getAttachment(id));
		// Removal must take the content row as well as the details row.
		assertNull(AttachmentConent.selectContent(id));
	}

	@Test
	public void unsavedAttachmentCarriesItsValues() {
		Attachment a = manager.getAttachment("title", "a.txt", "docs", CONTENT, "text/plain", "remark");
		assertEquals("title", a.getTitle());
		assertEquals("a.txt", a.getName());
		assertEquals("docs", a.getCatelog());
		assertEquals("text/plain", a.getContentType());
		assertEquals("remark", a.getRemark());
		// assertSame: the unsaved attachment keeps the caller's array itself, not a copy.
		assertSame(CONTENT, a.getContent());
		// Nothing was written, so its id fetches nothing.
		assertNull(manager.getAttachment(a.getId()));
	}

	@Test
	public void updateChangesTheDetails() {
		AttachmentInfo info = AttachmentInfoDAO.searchSingleAttachmentById(store().getId());
		info.setTitle("new title");
		info.setRemark("new remark");
		info.setStoreType(1);
		assertEquals(1, AttachmentInfoDAO.updateAttachment(info));
		assertDetails(info, AttachmentInfoDAO.searchSingleAttachmentById(info.getId()));
		// A null record updates no rows rather than throwing.
		assertEquals(0, AttachmentInfoDAO.updateAttachment(null));
	}

	@Test
	public void contentRecordWorksDirectly() {
		// A blank details row is made first, because a content row needs one with its id, as
		// refusedStatementGivesFuncSqlException shows.
		long id = AttachmentInfoDAO.createAttachment(new AttachmentInfo()).getId();
		AttachmentConent inserted = AttachmentConent.insert(id, CONTENT);
		assertEquals(id, inserted.getId());
		assertArrayEquals(CONTENT, inserted.getContent());

		byte[] other = "other content".getBytes();
		assertEquals(1, AttachmentConent.updateContent(id, other));
		// A record with only its id set reads its content on getContent.
		AttachmentConent lazy = new AttachmentConent();
		lazy.setId(id);
		assertArrayEquals(other, lazy.getContent());

		assertEquals(1, AttachmentConent.deleteById(id));
		assertNull(AttachmentConent.selectContent(id));
	}

	@Test
	public void unknownIdIsNeitherFetchedNorRemoved() {
		assertNull(manager.getAttachment(-1));
		assertEquals(0, manager.removeAttachment(-1));
	}

	@Test(expected = FuncSqlException.class)
	public void refusedStatementGivesFuncSqlException() {
		AttachmentConent.insert(-1, CONTENT); // no details row -1
	}

	@Test
	public void createGivesNullAndNoDetailsWhenContentCantBeStored() throws Exception {
		// A separate JDBC connection to the same database URL runs the table changes outside the
		// manager.
		try (Connection c = DriverManager.getConnection(Configuration.getProperty("db.url"), "sa", "");
				Statement s = c.createStatement()) {
			String count = "SELECT COUNT(*) FROM ATTACHMENT_INFO";
			ResultSet before = s.executeQuery(count);
			before.next();
			long rows = before.getLong(1);
			// Renaming the content table makes the content insert fail while the details insert
			// can still run.
			s.execute("ALTER TABLE ATTACHMENT_CONTENT RENAME TO CONTENT_AWAY");
			try {
				assertNull(store());
			} finally {
				// Restored in finally so later tests find the table even if the assertion fails.
				s.execute("ALTER TABLE CONTENT_AWAY RENAME TO ATTACHMENT_CONTENT");
			}
			ResultSet after = s.executeQuery(count);
			after.next();
			// An unchanged row count shows the details row was not left behind.
			assertEquals(rows, after.getLong(1));
		}
	}

	@Test
	public void objectIdsNeverRepeat() {
		HashSet<Long> ids = new HashSet<Long>();
		// Fifty calls for one name must give fifty distinct ids.
		for (int i = 0; i < 50; i++) {
			assertTrue(ids.add(ObjectIdFactory.getObjectId("com.zaldavan.attachment.dao.AttachmentInfoDAO")));
		}
	}
}
