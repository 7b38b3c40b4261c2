/*
 * Mirrors the config JSON as three nested levels, so the update is read as config.update.
 */
package response

/** The config server's answer, e.g. {"config":{"update":{"versionCode":10,"message":"…","url":"…"}}}. */
data class ConfigResponse(val config: Config)

data class Config(val update: Update)

data class Update(val versionCode: Int, val message: String, val url: String)
