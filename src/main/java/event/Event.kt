package event

/**
 * A named event with an optional payload, handed to AppUtils subclasses' accept/handleEvent.
 */
open class Event(@JvmField val name: String, @JvmField val data: Any? = null)
