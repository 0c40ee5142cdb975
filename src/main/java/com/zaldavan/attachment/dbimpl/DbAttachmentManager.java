/*
 * Implements AttachmentManager on top of the two DAOs, catching their errors and signalling
 * failure with null or -1. Creating an attachment first inserts the metadata record, which assigns
 * the id. It then stores the content under that id and removes the record if storing the content
 * fails. Loaded attachments fetch their bytes only when asked.
 */
package com.zaldavan.attachment.dbimpl;

import com.zaldavan.attachment.Attachment;
import com.zaldavan.attachment.AttachmentManager;
import com.zaldavan.attachment.dao.AttachmentConent;
import com.zaldavan.attachment.dao.AttachmentInfo;
import com.zaldavan.attachment.dao.AttachmentInfoDAO;

import java.util.Date;

public class DbAttachmentManager extends AttachmentManager {

	static DbAttachmentManager _instance = null;

	/**
	 * Returns one lazily created instance; it is separate from any instance AttachmentSystem
	 * creates by reflection.
	 */
	public static AttachmentManager getInstance() {
		if (_instance == null) {
			_instance = new DbAttachmentManager();
		}

		return _instance;
	}

	public Attachment createAttachment(String title, String name,
			String catelog, byte[] content, String contentType, String remark) {

		AttachmentInfo attachment = new AttachmentInfo();
		attachment.setTitle(title);
		attachment.setName(name);
		attachment.setCatelog(catelog);
		// content must not be null here; reading its length throws NullPointerException before any
		// database access.
		attachment.setLength(content.length);
		attachment.setContentType(contentType);
		attachment.setUploadDate(new Date());
		attachment.setRemark(remark);
		attachment.setFilePath(null);
		attachment.setStoreType(0);

		try {
			// Any failure in the metadata insert yields null, and the caller receives no cause.
			attachment = AttachmentInfoDAO.createAttachment(attachment);
		} catch (Throwable e) {

			return null;
		}

		if (attachment != null) {
			long id = attachment.getId();
			try {
				AttachmentConent.insert(id, content);
			} catch (Throwable e) {
				// roll back the info record when the content could not be stored
				AttachmentInfoDAO.removeAttachmentById(id);

				return null;
			}
		}

		return new DbAttachment(attachment);
	}

	public Attachment getAttachment(String title, String name, String catelog,
			byte[] content, String contentType, String remark) {
		// Builds an unsaved attachment: no record is written, and length and upload date are left
		// unset.
		AttachmentInfo attachment = new AttachmentInfo();
		attachment.setTitle(title);
		attachment.setName(name);
		attachment.setCatelog(catelog);
		attachment.setContentType(contentType);
		attachment.setRemark(remark);
		DbAttachment attach = new DbAttachment(attachment);
		// If no content is given, a later getContent queries the database using whatever id the
		// new record holds.
		if (content != null) {
			attach.setContent(content);
		}

		return attach;
	}

	public int removeAttachment(long id) {
		// Returns the affected row count, or -1 if the delete failed; only the metadata record is
		// deleted here.
		int result = -1;
		try {
			result = AttachmentInfoDAO.removeAttachmentById(id);
		} catch (Throwable e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Returns null both when no record has this id and when the lookup fails.
	 */
	public Attachment getAttachment(long id) {
		AttachmentInfo attachment = null;
		try {
			attachment = AttachmentInfoDAO.searchSingleAttachmentById(id);
		} catch (Throwable e) {
			return null;
		}
		if (attachment == null) {
			return null;
		}
		return new DbAttachment(attachment);
	}
}
