package landaZo.core.sample.data.repositories

/** The result of a success; null for a failure (the data property as a function). */
fun <T> RepositoryResult<T>.getData(): T? = data
