package app.widget

/** Receives the device's OAID ("" when there is none). */
interface IdCallback {
    /**
     * The type is a non-null String, so "no OAID" arrives as empty text and never as null.
     */
    fun report(oaid: String)
}
