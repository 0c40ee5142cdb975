/*
 * Reads and writes the binary content of an attachment, keyed by the attachment id, through named
 * statements run on the "db" GeneralDB. The static methods each put the id into a Hashtable and
 * run one statement. Each logs any failure together with its parameters, passes a FuncSqlException
 * through unchanged and wraps any other Throwable in SQLError. insert runs two statements: it
 * first creates the row from the id alone, then stores the bytes through updateContent. An
 * instance holds an id and loads its content from the database only when the content is first read
 * and has not been set.
 */
package com.zaldavan.attachment.dao;

import com.zaldavan.log.Logger;
import com.zaldavan.sql.FuncSqlException;
import com.zaldavan.sql.GeneralDB;
import com.zaldavan.sql.SQLError;
import com.zaldavan.sql.SqlResult;

import java.util.Hashtable;

public class AttachmentConent {

	private long id;

	/**
	 * Records whether content has already been loaded or set, so a null result from the database
	 * is not fetched again.
	 */
	private boolean _flagContent = false;
	private byte[] content;

	// LAZY LOADING
	public byte[] getContent() {
		// The flag is set before the query, so if selectContent throws, later calls return the
		// current content (null) and do not retry.
		if (this._flagContent == false) {
			this._flagContent = true;
			this.content = selectContent(id);
		}
		return this.content;
	}

	/**
	 * Marks the content as present even when the value is null, so getContent will not replace it
	 * with the stored bytes.
	 */
	public void setContent(byte[] content) {
		this.content = content;
		this._flagContent = true;
	}

	private static GeneralDB gdb = null;
	private static Logger log = null;

	static {
		// If the "system.log" logger cannot be obtained, the default logger is used so the error
		// reporting below still works.
		try {
			log = Logger.getLogger("system.log");
		} catch (Throwable err) {
			log = Logger.getLogger();
		}
		try {
			gdb = GeneralDB.getGDB("db");
		} catch (Throwable e) {
			log.error("Error when getGDB (db) in class initialize(com.zaldavan.attachment.dao.AttachmentConent).");
			log.error(e);
			// Because it is thrown from a static initializer, SQLError must be unchecked; class
			// initialization fails, and later uses of the class fail as well.
			throw new SQLError("Error occurs during Get GDB [db].", e);
		}
	}

	/*
	 * Form xml: Id:com.zaldavan.attachment.dao.AttachmentConent_selectContent
	 * get content of the attachment with the given id
	 */
	public static byte[] selectContent(long id) throws SQLError, FuncSqlException {
		Hashtable params = new Hashtable();
		// The id is passed as its decimal string, for example 42 becomes "42".
		params.put("ID", String.valueOf(id));
		SqlResult result = null;
		try {
			result = gdb.accessDatabase(
					"com.zaldavan.attachment.dao.AttachmentConent_selectContent",
					params);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method selectContent()"
					+ " with paramaters["
					+ params.toString()
					+ "] of class com.zaldavan.attachment.dao.AttachmentConent.");
			log.error(e);
			// Callers see either the original FuncSqlException or an SQLError that wraps the
			// cause.
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}
		// The first column of the first row is taken as the byte array; null is returned when no
		// row matches.
		if (result != null && result.getRowCount() > 0) {
			return (byte[]) result.getField(0, 0);
		}
		return null;
	}

	/*
	 * Form xml: Id:com.zaldavan.attachment.dao.AttachmentConent_updateContent Update
	 * content
	 */
	public static int updateContent(long id, byte[] content) throws SQLError, FuncSqlException {
		Hashtable params = new Hashtable();
		params.put("ID", String.valueOf(id));
		// When content is null, the CONTENT key is left out of the parameters.
		if (content != null) {
			params.put("CONTENT", content);
		}
		SqlResult result = null;
		try {
			result = gdb.accessDatabase(
					"com.zaldavan.attachment.dao.AttachmentConent_updateContent",
					params);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method updateContent()"
					+ " with paramaters["
					+ params.toString()
					+ "] of class com.zaldavan.attachment.dao.AttachmentConent.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}
		// Returns the number of rows the statement reports as affected.
		return result.getEffectedRowCount();
	}

	// Setter Getter

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	/*
	 * Form xml: Id:com.zaldavan.attachment.dao.AttachmentConent_deleteById Delete by
	 * Id
	 */
	public static int deleteById(long id) throws SQLError, FuncSqlException {
		Hashtable params = new Hashtable();
		params.put("ID", String.valueOf(id));
		SqlResult result = null;
		try {
			result = gdb.accessDatabase(
					"com.zaldavan.attachment.dao.AttachmentConent_deleteById",
					params);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method deleteById()"
					+ " with paramaters["
					+ params.toString()
					+ "] of class com.zaldavan.attachment.dao.AttachmentConent.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}
		return result.getEffectedRowCount();
	}

	/*
	 * Form xml: Id:com.zaldavan.attachment.dao.AttachmentConent_insert insert New
	 * Record, then stores the content if there is any
	 */
	public static AttachmentConent insert(long id, byte[] content) throws SQLError, FuncSqlException {
		AttachmentConent bean = new AttachmentConent();
		Hashtable params = new Hashtable();
		params.put("ID", String.valueOf(id));
		SqlResult result = null;
		try {
			result = gdb.accessDatabase(
					"com.zaldavan.attachment.dao.AttachmentConent_insert", params);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method insert()"
					+ " with paramaters["
					+ params.toString()
					+ "] of class com.zaldavan.attachment.dao.AttachmentConent.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}

		// The returned bean already carries the given content, so reading it never queries the
		// database.
		bean.setId(id);
		bean.setContent(content);

		// When content is null, only the first statement runs. An exception from updateContent
		// propagates to the caller after the first statement has already run.
		if (content != null) {
			updateContent(id, content);
		}

		return bean;
	}
}
