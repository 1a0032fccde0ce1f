/*
 * Runs a block only when every argument is non-null, passing the arguments to it as non-null
 * values. The overloads take one to four arguments, and each is inlined, so the block may return
 * from the caller.
 */
package landaZo.core.utils.general

internal inline fun<T> ifNotNull(p: T?, block: (T) -> Unit) {
    p?.let { block(it) }
}

internal inline fun<T1, T2> ifNotNull(p1: T1?, p2: T2?,  block: (T1, T2) -> Unit) {
    if (p1 != null && p2 != null) {
        block(p1, p2)
    }
}

internal inline fun<T1, T2, T3> ifNotNull(p1: T1?, p2: T2?, p3: T3,  block: (T1, T2, T3) -> Unit) {
    if (p1 != null && p2 != null && p3 != null) {
        block(p1, p2, p3)
    }
}

internal inline fun<T1, T2, T3, T4> ifNotNull(p1: T1?, p2: T2?, p3: T3, p4: T4, block: (T1, T2, T3, T4) -> Unit) {
    if (p1 != null && p2 != null && p3 != null && p4 != null) {
        block(p1, p2, p3, p4)
    }
}
