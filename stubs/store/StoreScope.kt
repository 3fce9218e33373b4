// Stand-in for a Redux-style store as a middleware sees it.
package store

class StoreScope
