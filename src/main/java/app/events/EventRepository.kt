/*
 * Holds the flow of app events that collectors read from.
 */
package app.events

import kotlinx.coroutines.flow.Flow

/**
 * A source of interaction events.
 */
interface EventRepository

class EventRepositoryImpl(val events: Flow<AppEvent>) : EventRepository
