/*
 * Loads config.properties from the classpath once, at class initialisation; a read failure leaves
 * the class unusable, and an absent key reads as null.
 */
package com.zaldavan.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// The settings, from config.properties
public class Configuration {

	private static Properties props = new Properties();

	static {
		try (InputStream in = Configuration.class.getResourceAsStream("/config.properties")) {
			props.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getProperty(String name) {
		return props.getProperty(name);
	}
}
