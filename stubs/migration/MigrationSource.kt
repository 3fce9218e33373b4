// Stand-in for the analytics migration's event source: the change it makes to each migrated event, if any.
package migration

import com.segment.analytics.kotlin.core.a_2

class MigrationSource(val transform: ((a_2) -> Unit)?)
