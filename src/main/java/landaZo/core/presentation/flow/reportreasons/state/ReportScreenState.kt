package landaZo.core.presentation.flow.reportreasons.state

enum class ReportScreenState {
    CommentReport, CommenterAppeal,
}
