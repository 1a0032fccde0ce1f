package landaZo.core.sample.ui

/** Marks an event that a screen sends to its view model. */
interface UIEvent
