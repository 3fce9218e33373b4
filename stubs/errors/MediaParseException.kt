// Stands in for Media3's parser exception.
package errors

/**
 * Extends Exception, where Media3's ParserException is an IOException.
 */
class MediaParseException(message: String) : Exception(message)
