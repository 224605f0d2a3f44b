// A plain stand-in for the outside EJB deploy tool, which cannot be had here.
package com.ibm.etools.ejbdeploy;

/** The database vendors a deploy can map to. */
public enum Database {
	DB2UDB_V81, DB2UDB_V82, DB2UDB_V91, DB2UDB_V95, DB2UDB_V97, DB2UDBOS390_V8,
	DB2UDBOS390_NEWFN_V8, DB2UDBOS390_V9, DB2UDBISERIES_V53, DB2UDBISERIES_V54, DERBY_V10,
	DERBY_V101, INFORMIX_V10, INFORMIX_V110, MSSQLSERVER_2005, ORACLE_V10G, ORACLE_V11G,
	SYBASE_V1250, SYBASE_V15
}
