package landaZo.core.presentation.flow.reportreasons.state

/** How a report screen lists its reasons: with a description under each title, or titles only. */
enum class ReasonViewType {
    TitleWithDescription, Title,
}
