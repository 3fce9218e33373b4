package database

/** Room's names for the SQLite database, insert adapter and query of storage. */
typealias Database = storage.Database
typealias InsertAdapter = storage.InsertAdapter
typealias SqlQuery = storage.BoundQuery
