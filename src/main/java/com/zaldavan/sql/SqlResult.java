/*
 * Copies a JDBC result into memory at construction, keeping column labels and every row, since
 * GeneralDB closes the statement straight after. Rows and columns are then read by zero-based
 * index, and buildObject sets a bean's properties from one row.
 */
package com.zaldavan.sql;

import java.beans.PropertyDescriptor;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

// The rows of a query, or the effected row count of an insert, update or delete.
public class SqlResult {

	private String[] columns = new String[0];
	private ArrayList<Object[]> rows = new ArrayList<Object[]>();
	private int effectedRowCount;

	SqlResult(int effectedRowCount) {
		this.effectedRowCount = effectedRowCount;
	}

	SqlResult(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		columns = new String[meta.getColumnCount()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = meta.getColumnLabel(i + 1);
		}
		while (rs.next()) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				// JDBC counts columns from 1, hence i + 1; a Blob is replaced by all its bytes,
				// its length cast to int, so callers get a plain byte array.
				row[i] = rs.getObject(i + 1);
				if (row[i] instanceof Blob) {
					row[i] = ((Blob) row[i]).getBytes(1, (int) ((Blob) row[i]).length());
				}
			}
			rows.add(row);
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getEffectedRowCount() {
		return effectedRowCount;
	}

	public Object getField(int row, int column) {
		return rows.get(row)[column];
	}

	// fills each property of the bean from the column of the same name
	public void buildObject(int row, Object bean) {
		for (PropertyDescriptor p : BeanHelper.getProperties(bean)) {
			for (int i = 0; i < columns.length; i++) {
				// Matching ignores case, so label TITLE fills property title; properties without a
				// matching column keep their value.
				if (columns[i].equalsIgnoreCase(p.getName())) {
					try {
						p.getWriteMethod().invoke(bean, getField(row, i));
					} catch (ReflectiveOperationException e) {
						throw new SQLError("Can not set " + p.getName() + " of " + bean.getClass() + ".", e);
					}
				}
			}
		}
	}
}
