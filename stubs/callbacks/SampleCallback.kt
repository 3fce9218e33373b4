// Stands in for Media3's consumer of the samples a spanned list drops.
package callbacks

import util.ValueSink

interface SampleCallback : ValueSink<Any?>
