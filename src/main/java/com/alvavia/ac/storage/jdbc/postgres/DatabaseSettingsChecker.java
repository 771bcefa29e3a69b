/*
 * Checks PostgreSQL connection settings before use: validateSettings opens a connection, gets the
 * server version and this user's connect and create privileges on the target database in one union
 * query, and compares the version to a minimum. Any failure makes validateSettings return false
 * and leaves a readable reason for getErrorMessage.
 */
package com.alvavia.ac.storage.jdbc.postgres;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DatabaseSettingsChecker
{
    /**
     * MessageFormat turns each doubled quote into one, giving e.g. (SELECT
     * has_database_privilege('u', 'db', 'create')::text, 'create'): column 1 is the result as
     * text, column 2 the privilege name used as the map key.
     */
    private static final String PRIVILEGE_TEMPLATE = "(SELECT has_database_privilege(''{0}'', ''{1}'', ''{2}'')::text, ''{2}'')"; //username to database to privilege name
	private static final String PERMISSION_ERROR_TEMPLATE = "User ''{0}'' has no ''{1}'' permission";
	private static final String CREATE_PERMISSION = "create";
	private static final String CONNECT_PERMISSION = "connect";
	private static final String VERSION_PROPERTY = "version";
	private String errorMessage;
	private String userName;
	private String password;
	private String serverName;
	private String database;
	private String port;
	private String minimumVersion;

	/**
	 * server is either host/database or just database; the latter means localhost.
	 */
	public DatabaseSettingsChecker(String server, String user, String pass, String port, String minimumVersion)
	{
		userName = user;
		password = pass;
        this.port = port;
        parseServerString(server);
		this.minimumVersion = minimumVersion;
	}

	public boolean validateSettings()
	{
		try
		{
			Connection connection = getConnection(serverName, database, userName, password, port);
			if (connection == null)
			{
				errorMessage = "Failed to connect to database";
				return false;
			}
			Map<String, String> authProperties = getProperties(connection, VERSION_PROPERTY, CREATE_PERMISSION, CONNECT_PERMISSION);
			if (!isVersionValid(authProperties.get(VERSION_PROPERTY)))
			{
				return false;
			}
			String serviceRole = authProperties.get(CREATE_PERMISSION);

			// Boolean.parseBoolean gives false for a missing entry, so an absent privilege row
			// counts as denied; connect is checked before create, so only the first failure is
			// reported.
			if (Boolean.parseBoolean(authProperties.get(CONNECT_PERMISSION)) == false)
			{
				errorMessage = MessageFormat.format(PERMISSION_ERROR_TEMPLATE, userName, CONNECT_PERMISSION);
				return false;
			}
			if (Boolean.parseBoolean(serviceRole) == false)
			{
				errorMessage = MessageFormat.format(PERMISSION_ERROR_TEMPLATE, userName, CREATE_PERMISSION );
				return false;
			}
			return true;
		} catch(Exception e)
		{
			// Catches driver loading errors, SQL errors and the RuntimeException VersionNumber
			// throws for a minimum version without a dot.
			errorMessage = "Failed to connect to database: " + e.getMessage();
			return false;
		}
	}

	private boolean isVersionValid(String versionString)
	{
		if (versionString != null)
		{
			PostgresVersion postgresVersion = new PostgresVersion(versionString);
			if (!postgresVersion.isEqualOrAbove(minimumVersion))
            {
                errorMessage = "Current PostgreSQL version " + postgresVersion.getVersionNumber().toString() + " is not supported. Please use " + minimumVersion + " version or later.";
                return false;
            }
			return true;
		}
        errorMessage = "Failed to extract version information";
        return false;
	}

	/**
	 * Closes the given connection in every case, so it cannot be reused afterwards; on
	 * SQLException the map comes back empty or partial and errorMessage holds the reason.
	 */
	public Map<String, String> getProperties(Connection connection,  String ... propertyName)
	{
		Map<String, String> props = new HashMap<String, String>();
		try
		{
			try(Statement statement = connection.createStatement())
			{
				String sql = createSql(propertyName);
				if (sql != null)
				{
					try(ResultSet result = statement.executeQuery(sql))
					{
						while(result.next())
						{
							props.put(result.getString(2), result.getString(1));
						}
					}
				}
			} finally
			{
				connection.close();
			}
		} catch (SQLException e)
		{
			errorMessage = "Failed to connect to database: " + e.getMessage();
		}
		return props;
	}

	/**
	 * Joins one parenthesised select per name with union, e.g. version and create give (select
	 * version()::text, 'version') union (SELECT has_database_privilege(...)); no names gives null,
	 * and getProperties then skips the query.
	 */
	private String createSql(String[] propertyNames)
	{
		StringBuilder sqlBuilder = new StringBuilder();
		for (String propertyName : propertyNames)
		{
			if (sqlBuilder.length() > 0)
			{
				sqlBuilder.append(" union ");
			}
			if (VERSION_PROPERTY.equals(propertyName))
			{
				sqlBuilder.append("(select version()::text, 'version')");
			}
			else
			{
				// Values are quote-escaped first because they become SQL string literals.
				sqlBuilder.append(MessageFormat.format(PRIVILEGE_TEMPLATE, escapeLiteral(userName), escapeLiteral(database), escapeLiteral(propertyName)));
			}
		}
		return sqlBuilder.length() > 0 ? sqlBuilder.toString() : null;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public Connection getConnection(String server, String database, String username, String password, String port) throws ClassNotFoundException, SQLException
	{
		Class.forName("org.postgresql.Driver");
		Properties props = new Properties();
		props.put("user", username);
		props.put("password", password);
		return DriverManager.getConnection("jdbc:postgresql://" + server + ":" + port + "/" + database, props);
		
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

    /**
     * "db1/ac" gives server db1 and database ac; "ac" gives localhost and ac; any other count of
     * parts, such as "a/b/c", leaves serverName unset and database empty.
     */
    private void parseServerString(String serverString)
	{
		database = "";
		String[] parts = serverString.split("/");
		if (parts.length == 2)
		{
			serverName = parts[0];
			database = parts[1];
		}
		else if (parts.length == 1)
		{
			serverName = "localhost";
			database = parts[0];
		}
	}
}
