// Stands in for androidx.sqlite's SimpleSQLiteQuery: SQL without arguments.
package sqlite

class PlainQuery(@JvmField val sql: String)
