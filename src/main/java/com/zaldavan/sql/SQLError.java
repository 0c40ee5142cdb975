package com.zaldavan.sql;

// Thrown when the SQL layer itself fails: no connection, no statement file, a bean that can't be read or filled.
public class SQLError extends RuntimeException {

	/**
	 * Unchecked like FuncSqlException, but for failures that are not the database refusing a
	 * statement.
	 */
	public SQLError(String message, Throwable cause) {
		super(message, cause);
	}
}
