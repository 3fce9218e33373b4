package app.serializers

import kotlin.reflect.KClass

/** A polymorphic serializer for subclasses of the base class [context]. */
class PolymorphicHolder(@JvmField val context: KClass<*>)
