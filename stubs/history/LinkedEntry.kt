// Stand-in for Compose foundation's undo stack entry: a value over the entries under it. flags is the
// default-argument mask the call sites pass; it carries nothing.
package history

class LinkedEntry(flags: Int, val next: LinkedEntry?, val item: Any?)
