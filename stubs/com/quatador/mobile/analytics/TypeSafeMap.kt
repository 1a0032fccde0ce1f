// Stand-in for the outside analytics SDK (no registry serves it): a map whose keys carry their value type.
package com.quatador.mobile.analytics

open class TypeSafeMap {
    private val values = LinkedHashMap<String, Any?>()

    class Key<T> private constructor(val name: String) {
        override fun equals(other: Any?) = other is Key<*> && other.name == name
        override fun hashCode() = name.hashCode()
        override fun toString() = name

        companion object {
            @JvmStatic
            fun <T> with(name: String): Key<T> = Key(name)
        }
    }

    fun <T> put(key: Key<T>, value: T) {
        values[key.name] = value
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key.name] as T?

    fun contains(key: Key<*>) = values.containsKey(key.name)

    fun toMap(): Map<String, Any?> = LinkedHashMap(values)
}
