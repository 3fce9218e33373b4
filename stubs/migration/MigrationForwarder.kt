// Stand-in for the analytics migration's forwarder: the logger it reports to.
package migration

class MigrationForwarder(val logger: Any)
