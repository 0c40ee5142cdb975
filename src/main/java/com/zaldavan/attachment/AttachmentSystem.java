/*
 * Supplies one shared AttachmentManager, whose class is chosen by configuration and created by
 * reflection on first use.
 */
package com.zaldavan.attachment;

import com.zaldavan.system.Configuration;

public class AttachmentSystem {
	static AttachmentManager _instance = null;

	// Instantiates the implementation class configured under "attachment.implement".
	public static AttachmentManager getAttachmentManager() {
		if (_instance == null) {
			String impl = Configuration.getProperty("attachment.implement");
			try {
				_instance = (AttachmentManager) Class.forName(impl)
						.newInstance();
			} catch (Exception e) {
				// If the lookup or reflection fails, _instance stays null, so the next call tries
				// again.
				throw new RuntimeException(e);
			}
		}
		return _instance;
	}
}
