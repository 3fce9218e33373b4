// Stands in for Media3's loadable parser.
package loading

import android.net.Uri
import datasource.DataInput

interface Parser {
  fun parse(uri: Uri, input: DataInput): Any?
}
