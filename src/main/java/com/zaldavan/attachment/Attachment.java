package com.zaldavan.attachment;

import com.zaldavan.attachment.dao.AttachmentInfo;

import java.io.InputStream;
import java.io.OutputStream;

// An attachment: its details, and its content as the implementation keeps it.
public abstract class Attachment extends AttachmentInfo {

	/**
	 * The content's bytes; how they are held and when they load is up to the implementation.
	 */
	public abstract byte[] getContent();

	public abstract void setContent(byte[] content);

	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream();
}
