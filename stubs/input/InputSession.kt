// Stand-in for Compose UI's TextInputSession under the name the text field uses: textinput.InputSession is that type.
package input

typealias InputSession = textinput.InputSession
