/*
 * Implements a one-argument function whose behaviour is chosen by the integer selector, applying
 * one of four operations to the argument with the captured value as context. Branch 0 rebuilds a
 * snapshot state from a saved one, 1 tests direct parentage of a qualified name, 2 builds a type
 * parameter descriptor or null, and the last adds a parameter to a signature builder. Calls are
 * independent, and the captured value and argument must match the types the selected branch casts
 * to.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.lifecycle.viewmodel.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotMutableState
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.child
import kotlin.reflect.jvm.internal.impl.load.java.lazy.copyWithNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * One of several small functions on a captured value; [a] selects the function.
 */
class e(
    val b: Any?,
    val a: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val target = b
        return when (a) {
            0 -> {
                val state = o as MutableState<*>?
                require(state is SnapshotMutableState<*>)
                // require throws IllegalArgumentException unless the state is a snapshot state,
                // which is what exposes the policy read below; a null stored value skips the
                // saver, so the new state starts at null.
                var restored: Any? = null
                if (state.value != null) {
                    val saver = target as Saver<Any?, Any>
                    restored = saver.restore(state.value!!)
                }
                // The new state keeps the original's mutation policy, so later writes use the same
                // equality rules.
                val policy = state.policy as SnapshotMutationPolicy<Any?>
                mutableStateOf(restored, policy)
            }
            1 -> {
                val parent = target as FqName
                val name = o as FqName;
                // A root name has no parent, so it is excluded first; otherwise the name matches
                // only when its immediate parent equals the captured name, e.g. a.b.c matches a.b
                // but not a.
                !name.isRoot() && name.parent() == parent
            }
            2 -> {
                val resolver = target as LazyJavaTypeParameterResolver
                val parameter = o as JavaTypeParameter
                val owner: DeclarationDescriptor = resolver.b
                // A parameter missing from the resolver's map yields null; a found index is offset
                // by resolver.c, e.g. index 1 with c = 2 passes 3.
                val index = resolver.d[parameter]
                if (index != null) {
                    LazyJavaTypeParameterDescriptor(
                        resolver.a.child(resolver).copyWithNewDefaultTypeQualifiers(owner.annotations),
                        parameter,
                        resolver.c + index,
                        owner,
                    )
                } else {
                    null
                }
            }
            else -> {
                val type = target as String
                val builder = o as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                // Adds a parameter of the captured type to the builder; the function returns Unit
                // because only the builder's side effect matters.
                builder.parameter(type, kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.b)
                Unit
            }
        }
    }
}
