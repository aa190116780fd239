// Stand-in for the app's constants.
package constants

object AppConstants {
    const val LABEL = "app"
}
