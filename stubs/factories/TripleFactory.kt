// Stands in for a datatransport runtime factory of three parts (kind 0 creation context, 1 store config).
package factories

import inject.PartsFactory

class TripleFactory(first: Any?, second: Any?, third: Any?, @JvmField val kind: Int) : PartsFactory(first, second, third)
