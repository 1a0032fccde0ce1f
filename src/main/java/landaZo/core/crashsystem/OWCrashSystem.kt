/*
 * The crash reporters the SDK can name: none, or Sentry.
 */
package landaZo.core.crashsystem

enum class OWCrashSystem {
    None, Sentry,
}
