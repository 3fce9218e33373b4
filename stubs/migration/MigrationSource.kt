// Stand-in for the analytics migration's event source: the change it makes to each migrated event, if any.
package migration

import com.segment.analytics.kotlin.core.BaseEvent

class MigrationSource(val transform: ((BaseEvent) -> Unit)?)
