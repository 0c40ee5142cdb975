/*
 * Runs one attachment through its whole life with the configured manager: it reads the whole file
 * into memory, creates the attachment, fetches it again by the id the creation returned, prints
 * its details and content size, then removes it and fetches once more.
 */
package com.zaldavan.attachment.example;

import com.zaldavan.attachment.Attachment;
import com.zaldavan.attachment.AttachmentManager;
import com.zaldavan.attachment.AttachmentSystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// A caller's part: stores the file that args[0] names, fetches it back by its id, prints it and removes it.
public class StoreFile {

	public static void main(String[] args) throws IOException {
		// Needs at least one argument; with none, args[0] throws before anything is stored.
		Path file = Paths.get(args[0]);
		String name = file.getFileName().toString();
		AttachmentManager manager = AttachmentSystem.getAttachmentManager();

		Attachment stored = manager.createAttachment(name, name, "example",
				Files.readAllBytes(file), Files.probeContentType(file), "stored by StoreFile");
		System.out.println("stored " + name + " as id " + stored.getId());

		Attachment fetched = manager.getAttachment(stored.getId());
		System.out.println("fetched id " + fetched.getId() + ": title " + fetched.getTitle()
				+ ", name " + fetched.getName() + ", catelog " + fetched.getCatelog()
				+ ", length " + fetched.getLength() + ", content type " + fetched.getContentType()
				+ ", uploaded " + fetched.getUploadDate() + ", remark " + fetched.getRemark()
				+ ", store type " + fetched.getStoreType());
		System.out.println("content length " + fetched.getContent().length);

		System.out.println("removed: " + manager.removeAttachment(stored.getId()));
		// A removed id fetches as null, so this prints null.
		System.out.println("fetched after removal: " + manager.getAttachment(stored.getId()));
	}
}
