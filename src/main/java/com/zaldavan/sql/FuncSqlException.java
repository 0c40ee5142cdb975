package com.zaldavan.sql;

// Thrown when the database refuses a statement.
public class FuncSqlException extends RuntimeException {

	/**
	 * Unchecked, so callers of accessDatabase need not declare it; the SQLException is kept as the
	 * cause.
	 */
	public FuncSqlException(String message, Throwable cause) {
		super(message, cause);
	}
}
