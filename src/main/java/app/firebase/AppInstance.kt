/*
 * Gives firebase.AppInstance a name inside the app.firebase package.
 */
package app.firebase

typealias AppInstance = firebase.AppInstance
