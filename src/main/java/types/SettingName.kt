package types

/** The activity-feed notification settings of the server's schema, as Apollo generates an enum. */
enum class SettingName(val rawValue: String) {
    LOAN_MILESTONE("LOAN_MILESTONE"),
    DOCUMENT_UPLOADED("DOCUMENT_UPLOADED"),
    LOAN_APP_SUBMITTED("LOAN_APP_SUBMITTED"),
    CREDIT_REPORT("CREDIT_REPORT"),
    CHAT_MESSAGE("CHAT_MESSAGE"),

    /** A value this version of the schema does not know. */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun fromValue(rawValue: String): SettingName = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
