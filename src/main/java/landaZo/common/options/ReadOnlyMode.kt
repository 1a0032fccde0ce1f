package landaZo.common.options

/** Whether the conversation is read-only: as the server says (DEFAULT), or forced on or off. */
enum class ReadOnlyMode {
    DEFAULT, ENABLE, DISABLE,
}
