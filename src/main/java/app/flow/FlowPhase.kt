/*
 * START is the only phase this enum declares.
 */
package app.flow

/**
 * The phases a subscription goes through; START is emitted once the first subscriber comes.
 */
enum class FlowPhase {
    START
}
