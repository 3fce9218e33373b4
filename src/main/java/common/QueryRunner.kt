package common

import android.database.Cursor
import storage.BoundQuery
import storage.Database

object QueryRunner {
  @JvmStatic
  fun query(database: Database, query: BoundQuery): Cursor = database.db.rawQuery(query.sql, query.args)

  @JvmStatic
  fun run(database: Database, query: BoundQuery): Cursor = query(database, query)
}
