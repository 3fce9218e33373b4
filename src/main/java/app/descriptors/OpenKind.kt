package app.descriptors

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind

/** The kind of a polymorphic type open to any subclass. */
@OptIn(ExperimentalSerializationApi::class)
typealias OpenKind = PolymorphicKind.OPEN
