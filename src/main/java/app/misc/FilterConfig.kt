package app.misc

import components.ComponentFactory

/** Whether requests are filtered, and the key configuration they are sealed with. */
class FilterConfig(@JvmField val enabled: Boolean, @JvmField val keys: ComponentFactory)
