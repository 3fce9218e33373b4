// Stands in for Media3's data source input given to manifest parsers.
package datasource

interface DataInput
