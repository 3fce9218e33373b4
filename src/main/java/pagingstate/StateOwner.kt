package pagingstate

/** Owns the load states of a paged list. */
class StateOwner
