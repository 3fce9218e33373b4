// Stand-in for Compose UI's focus/event state handed to an event node.
package events

class EventState
