package app.network.config

/** Type of NetworkChecker's appConfig field, which nothing sets or reads. */
class AppConfig
