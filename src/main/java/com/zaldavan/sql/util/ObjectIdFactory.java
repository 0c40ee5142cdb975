package com.zaldavan.sql.util;

import com.zaldavan.sql.GeneralDB;
import com.zaldavan.sql.SQLError;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;

public class ObjectIdFactory {

	/*
	 * Form xml: Id:com.zaldavan.sql.util.ObjectIdFactory_getObjectId
	 * the next id for the name; the last one given is kept in OBJECT_ID
	 */
	public static long getObjectId(String name) throws SQLError {
		// Hashtable refuses null, so a null name throws NullPointerException here.
		Hashtable params = new Hashtable();
		params.put("NAME", name);
		try {
			// The statement must return the new id in the first column of the first row; any
			// Number type is accepted.
			return ((Number) GeneralDB.getGDB("db")
					.accessDatabase("com.zaldavan.sql.util.ObjectIdFactory_getObjectId", params)
					.getField(0, 0)).longValue();
		} catch (SQLException | IOException e) {
			throw new SQLError("Error occurs during Get GDB [db].", e);
		}
	}
}
