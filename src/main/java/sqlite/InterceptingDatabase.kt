package sqlite

/** A database whose statements can be intercepted. */
class InterceptingDatabase
