// Part of the YouTube player stand-in (see com.google.android.youtube.player): its own small table
// of translations.
package ytlocale

object LocaleMessages {
    /**
     * Only German is here, so other languages and language_country codes change nothing; the real
     * YouTube player library carries many.
     */
    private val table = mapOf(
        "de" to mapOf(
            "error_initializing_player" to "Beim Starten des YouTube-Players ist ein Fehler aufgetreten.",
            "get_youtube_app_title" to "YouTube App installieren",
            "get_youtube_app_text" to "Diese App läuft nur mit der YouTube App, die auf deinem Gerät fehlt.",
            "get_youtube_app_action" to "YouTube App installieren",
            "enable_youtube_app_title" to "YouTube App aktivieren",
            "enable_youtube_app_text" to "Diese App funktioniert erst, wenn du die YouTube App aktivierst.",
            "enable_youtube_app_action" to "YouTube App aktivieren",
            "update_youtube_app_title" to "YouTube App aktualisieren",
            "update_youtube_app_text" to "Diese App funktioniert erst, wenn du die YouTube App aktualisierst.",
            "update_youtube_app_action" to "YouTube App aktualisieren",
        ),
    )

    /** Overrides [messages] with the table's entries for [language] (a language or language_country). */
    @JvmStatic
    fun applyTranslations(messages: MutableMap<String, String>, language: String) {
        table[language]?.let(messages::putAll)
    }
}
