package landaZo.core.presentation.flow.clarity.appeal

enum class AppealStatus {
    None, Loading, InternetError, Available, AlreadyAppealed,
}
