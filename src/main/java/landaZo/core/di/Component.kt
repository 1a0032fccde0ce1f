package landaZo.core.di

/** The SDK's dependency graph, as code outside Dagger's generated classes sees it. */
internal interface Component
