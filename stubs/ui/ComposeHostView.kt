// Stands in for Compose UI's AndroidComposeView: platform.ComposeHostView.
package ui

typealias ComposeHostView = platform.ComposeHostView
