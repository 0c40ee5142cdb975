/*
 * Carries the details of one attachment as plain fields, each with a setter that stores its
 * argument unchecked and a getter that returns it, so null and any number pass through as given.
 * The getter and setter names form the bean properties that BeanHelper reads and
 * SqlResult.buildObject matches to column labels, for any bean handed to them.
 */
package com.zaldavan.attachment.dao;

import java.util.Date;

// Details of an attachment, as stored in ATTACHMENT_INFO
public class AttachmentInfo {

	protected long id;
	private String title;
	private String name;
	private String catelog;
	/**
	 * An int, so a content of more than Integer.MAX_VALUE bytes can't be recorded; the tests
	 * expect it to equal the stored content's byte count.
	 */
	private int length;
	private String contentType;
	private Date uploadDate;
	private String remark;
	private String filePath;
	private int storeType;

	// Setter Getter

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCatelog(String catelog) {
		this.catelog = catelog;
	}

	public String getCatelog() {
		return catelog;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}

	public Date getUploadDate() {
		return uploadDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public int getStoreType() {
		return storeType;
	}
}
