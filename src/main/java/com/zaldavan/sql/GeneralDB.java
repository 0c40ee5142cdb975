package com.zaldavan.sql;

import com.zaldavan.system.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Runs the statements of sql-statements.xml, by their id, on the database named in the settings.
public class GeneralDB {

	// a parameter of a statement: #NAME#
	private static final Pattern PARAM = Pattern.compile("#(\\w+)#");

	/**
	 * One GeneralDB, and so one connection, per settings name, shared by every caller.
	 */
	private static Hashtable<String, GeneralDB> gdbs = new Hashtable<String, GeneralDB>();
	/**
	 * Loaded on the first getGDB call and kept for all names.
	 */
	private static Properties statements = null;

	private Connection conn;

	// connects as the settings <name>.url, <name>.user and <name>.password say
	public static synchronized GeneralDB getGDB(String name) throws SQLException, IOException {
		if (statements == null) {
			try (InputStream in = GeneralDB.class.getResourceAsStream("/sql-statements.xml")) {
				Properties loaded = new Properties();
				loaded.loadFromXML(in);
				// Assigned only after a full load, so a failed load leaves it null and the next
				// call tries again.
				statements = loaded;
			}
		}
		GeneralDB gdb = gdbs.get(name);
		if (gdb == null) {
			gdb = new GeneralDB();
			gdb.conn = DriverManager.getConnection(Configuration.getProperty(name + ".url"),
					Configuration.getProperty(name + ".user"), Configuration.getProperty(name + ".password"));
			// Cached only once connected; a failed connection is tried again on the next call.
			gdbs.put(name, gdb);
		}
		return gdb;
	}

	// params: a Hashtable, or a bean whose properties fill the parameters of the same name
	public synchronized SqlResult accessDatabase(String statementId, Object params) throws FuncSqlException {
		Map values = params instanceof Map ? (Map) params : BeanHelper.getBeanValues(params);
		// An unknown id gives null here, and the matcher then throws NullPointerException.
		String sql = statements.getProperty(statementId);
		ArrayList<String> names = new ArrayList<String>();
		Matcher m = PARAM.matcher(sql);
		// Names are kept in order of appearance, and a name used twice is bound twice: "WHERE
		// ID=#ID# OR PARENT=#ID#" gives [ID, ID] and two ?.
		while (m.find()) {
			names.add(m.group(1));
		}
		// replaceAll resets the matcher, so it still covers the whole statement after the find
		// loop.
		try (PreparedStatement ps = conn.prepareStatement(m.replaceAll("?"))) {
			for (int i = 0; i < names.size(); i++) {
				// A name missing from values binds null.
				ps.setObject(i + 1, values.get(names.get(i)));
			}
			if (ps.execute()) {
				// SqlResult reads all rows before the statement closes.
				return new SqlResult(ps.getResultSet());
			}
			return new SqlResult(ps.getUpdateCount());
		} catch (SQLException e) {
			throw new FuncSqlException("The database refuses " + statementId + ".", e);
		}
	}
}
