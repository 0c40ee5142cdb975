/*
 * Reads and writes attachment metadata records (AttachmentInfo) through named statements run on
 * the "db" GeneralDB. Lookups and deletes pass the id as a string parameter. Create and update
 * pass the bean itself as the parameter source. createAttachment first takes a new primary key
 * from ObjectIdFactory and puts it on the bean, so that the statement stores that id. Database
 * failures are logged with their parameters and rethrown as FuncSqlException or SQLError.
 */
package com.zaldavan.attachment.dao;

import com.zaldavan.log.Logger;
import com.zaldavan.sql.BeanHelper;
import com.zaldavan.sql.FuncSqlException;
import com.zaldavan.sql.GeneralDB;
import com.zaldavan.sql.SQLError;
import com.zaldavan.sql.SqlResult;
import com.zaldavan.sql.util.ObjectIdFactory;

import java.util.Hashtable;

public class AttachmentInfoDAO {

	private static GeneralDB gdb = null;
	private static Logger log = null;

	static {
		// Falls back to the default logger so that a failure to get the GDB below can still be
		// logged.
		try {
			log = Logger.getLogger("system.log");
		} catch (Throwable err) {
			log = Logger.getLogger();
		}
		try {
			gdb = GeneralDB.getGDB("db");
		} catch (Throwable e) {
			log.error("Error when getGDB (db) in class initialize(com.zaldavan.attachment.dao.AttachmentInfoDAO).");
			log.error(e);
			throw new SQLError("Error occurs during Get GDB [db].", e);
		}
	}

	/**
	 * Form xml: Id:com.zaldavan.attachment.dao.AttachmentInfoDAO_searchSingleAttachmentById
	 * 根据id查询附加文件信息
	 */
	public static AttachmentInfo searchSingleAttachmentById(long id) throws SQLError, FuncSqlException {
		Hashtable params = new Hashtable();
		params.put("ID", String.valueOf(id));
		SqlResult result = null;
		try {
			result = gdb
					.accessDatabase(
							"com.zaldavan.attachment.dao.AttachmentInfoDAO_searchSingleAttachmentById",
							params);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method searchSingleAttachmentById()"
					+ " with paramaters["
					+ params.toString()
					+ "] of class com.zaldavan.attachment.dao.AttachmentInfoDAO.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}
		// The first matching row is copied into a new AttachmentInfo through buildObject; null
		// means no record has that id.
		if (result != null && result.getRowCount() > 0) {
			AttachmentInfo bean = new AttachmentInfo();
			result.buildObject(0, bean);

			return bean;
		}
		return null;
	}

	/*
	 * Form xml: Id:com.zaldavan.attachment.dao.AttachmentInfoDAO_removeAttachmentById
	 * remove a attachment (附加文件)
	 */
	public static int removeAttachmentById(long id) throws SQLError, FuncSqlException {
		Hashtable params = new Hashtable();
		params.put("ID", String.valueOf(id));
		SqlResult result = null;
		try {
			result = gdb
					.accessDatabase(
							"com.zaldavan.attachment.dao.AttachmentInfoDAO_removeAttachmentById",
							params);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method removeAttachmentById()"
					+ " with paramaters["
					+ params.toString()
					+ "] of class com.zaldavan.attachment.dao.AttachmentInfoDAO.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}
		// Returns the number of rows the delete statement reports as affected, which is 0 when the
		// id is unknown.
		return result.getEffectedRowCount();
	}

	public static AttachmentInfo createAttachment(AttachmentInfo bean) throws SQLError, FuncSqlException {
		// A null bean returns null without using a key or touching the database.
		if (bean == null) {
			return null;
		}

		// Generate Primary Keys
		long id = ObjectIdFactory
				.getObjectId("com.zaldavan.attachment.dao.AttachmentInfoDAO");
		// The id must be on the bean before the insert runs, because the statement reads its
		// values from the bean's properties.
		bean.setId(id);

		SqlResult result = null;
		try {
			result = gdb.accessDatabase(
					"com.zaldavan.attachment.dao.AttachmentInfoDAO_createAttachment",
					bean);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method createAttachment()"
					+ " with paramaters["
					+ BeanHelper.getBeanValues(bean)
					+ "] of class com.zaldavan.attachment.dao.AttachmentInfoDAO.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}

		// The same bean is returned with its new id set; the statement's result is not examined.
		return bean;
	}

	public static int updateAttachment(AttachmentInfo bean) throws SQLError, FuncSqlException {
		// A null bean counts as zero rows updated.
		if (bean == null) {
			return 0;
		}
		SqlResult result = null;
		try {
			result = gdb.accessDatabase(
					"com.zaldavan.attachment.dao.AttachmentInfoDAO_updateAttachment",
					bean);
		} catch (Throwable e) {
			log.error("Error when access Database (db) in method updateAttachment()"
					+ " with paramaters["
					+ BeanHelper.getBeanValues(bean)
					+ "] of class com.zaldavan.attachment.dao.AttachmentInfoDAO.");
			log.error(e);
			if (e instanceof FuncSqlException) throw (FuncSqlException) e;
			else throw new SQLError("Access Database Error.", e);
		}
		// Returns the number of rows the update statement reports as affected.
		return result.getEffectedRowCount();
	}
}
