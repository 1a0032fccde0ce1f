package landaZo.common.api.model.localization

/** A language the SDK's texts come in, by its ISO 639 code. */
enum class OWSupportedLanguage(val lang: String) {
    ENGLISH("en"), SPANISH("es"), FRENCH("fr"), GERMAN("de"), PORTUGUESE("pt"), HEBREW("he"), ARABIC("ar"),
    JAPANESE("ja"),
}
