// Stand-in for the binary messenger to Dart that Pigeon's calls go over: it is Flutter's, the stand-in in stubs/io/flutter.
package messaging

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
