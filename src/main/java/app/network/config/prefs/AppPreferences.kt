package app.network.config.prefs

/** Type of NetworkChecker's appPreferences field, which nothing sets or reads. */
class AppPreferences
