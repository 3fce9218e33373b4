/*
 * Event holding a device token; EventBus subscribers select it by its class.
 */
package app.events

data class RegisterDeviceTokenEvent(val token: String) : Event()
