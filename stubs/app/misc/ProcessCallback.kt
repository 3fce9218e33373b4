// Stands in for WorkManager's runtime extras handed to a started work.
package app.misc

interface ProcessCallback
