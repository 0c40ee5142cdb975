/*
 * An Attachment backed by database records: it copies metadata from an AttachmentInfo and reads
 * its bytes through AttachmentConent by id when they are first requested.
 */
package com.zaldavan.attachment.dbimpl;

import com.zaldavan.attachment.Attachment;
import com.zaldavan.attachment.dao.AttachmentConent;
import com.zaldavan.attachment.dao.AttachmentInfo;

import java.io.InputStream;
import java.io.OutputStream;

public class DbAttachment extends Attachment {

	private byte[] content;

	/**
	 * The constructor is package-private, so only classes in dbimpl create these objects. It
	 * copies every metadata field from the record.
	 */
	DbAttachment(AttachmentInfo attachment) {
		setId(attachment.getId());
		setTitle(attachment.getTitle());
		setName(attachment.getName());
		setCatelog(attachment.getCatelog());
		setLength(attachment.getLength());
		setContentType(attachment.getContentType());
		setUploadDate(attachment.getUploadDate());
		setRemark(attachment.getRemark());
		setFilePath(attachment.getFilePath());
		setStoreType(attachment.getStoreType());
	}

	// Loads the content from the database on first access.
	@Override
	public byte[] getContent() {
		// A null value, including a null value returned by the query, causes a new query on each
		// call.
		if (this.content == null)
			this.content = AttachmentConent.selectContent(this.id);
		return this.content;
	}

	@Override
	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * Stream access is not provided by this class; this method and getOutputStream both return
	 * null.
	 */
	@Override
	public InputStream getInputStream() {
		return null;
	}

	@Override
	public OutputStream getOutputStream() {
		return null;
	}
}
