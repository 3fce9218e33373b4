// Stands in for Media3's list of BaseUrls.
package lists

typealias SourceList = List<*>
