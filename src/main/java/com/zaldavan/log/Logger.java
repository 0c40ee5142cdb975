/*
 * Wraps a java.util.logging logger and reports errors at SEVERE; each getLogger call builds a new
 * wrapper, and error(Throwable) passes the exception so its stack trace is logged too.
 */
package com.zaldavan.log;

import java.util.logging.Level;

// Writes through java.util.logging.
public class Logger {

	private java.util.logging.Logger log;

	private Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	public static Logger getLogger(String name) {
		return new Logger(java.util.logging.Logger.getLogger(name));
	}

	public static Logger getLogger() {
		return new Logger(java.util.logging.Logger.getGlobal());
	}

	public void error(String message) {
		log.severe(message);
	}

	public void error(Throwable e) {
		log.log(Level.SEVERE, e.toString(), e);
	}
}
