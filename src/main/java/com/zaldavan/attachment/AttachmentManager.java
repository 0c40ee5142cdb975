/*
 * Declares the contract for attachment storage: create a stored attachment from content and
 * metadata, build one in memory, remove one by id, and load one by id.
 */
package com.zaldavan.attachment;

public abstract class AttachmentManager {

	public abstract Attachment createAttachment(String title, String name,
			String catelog, byte[] content, String contentType, String remark);
	
	public abstract Attachment getAttachment(String title, String name,
			String catelog, byte[] content, String contentType, String remark);
	
	public abstract int removeAttachment(long id);
	
	public abstract Attachment getAttachment(long id);
}
