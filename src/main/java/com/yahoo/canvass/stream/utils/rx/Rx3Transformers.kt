/*
 * Shared RxJava 3 scheduler transformers and an exponential retry helper. Setting executor builds
 * three transformers that subscribe on an executor-backed scheduler and observe on the Android
 * main thread. The apply methods throw IllegalStateException until executor is non-null, then
 * return those shared instances. mainTransformer runs both subscription and observation on the
 * main thread.
 */
package com.yahoo.canvass.stream.utils.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import com.google.android.exoplayer2.RetryLimitFunction

import java.util.concurrent.Executor

import kotlin.jvm.JvmStatic

object Rx3Transformers {

    /**
     * Built eagerly and does not depend on executor.
     */
    val mainTransformer: SchedulersObservableTransformer = SchedulersObservableTransformer(AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread())

    /**
     * Defaults of 3 and 2 are passed unchanged to ExponentialRetryTransformer.
     */
    @JvmStatic
    fun <T> applyExponentialRetryObservable(retryLimit: Int = 3,
                                            initialDelay: Int = 2): ObservableTransformer<T, T> =
            ExponentialRetryTransformer(retryLimit, initialDelay)

    /**
     * Each error is zipped with a counter 1..retryLimit+1 through RetryLimitFunction(retryLimit).
     * With retryLimit 3, at most 4 errors are paired. Each pair is then delayed by
     * RetryDelayFunction(initialDelay).
     */
    class RetryFunction<T, R>(private val retryLimit: Int, private val initialDelay: Int) : io.reactivex.rxjava3.functions.Function<Observable<out Throwable>, ObservableSource<out R>> {
        override fun apply(errors: Observable<out Throwable>): ObservableSource<out R> {
            // zipWith emits only while both sources have items, so once the range runs out no
            // further errors are paired. flatMap merges the inner streams that RetryDelayFunction
            // returns for each pair.
            return errors.zipWith(Observable.range(1, retryLimit + 1), RetryLimitFunction(retryLimit))
                    .flatMap(RetryDelayFunction(initialDelay))
        }
    }

    @JvmStatic
    var executor: Executor? = null
        set(value) {
            field = value
            if (value != null) {
                SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_SINGLE = SchedulersSingleTransformer(Schedulers.from(value), AndroidSchedulers.mainThread())
                SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_OBSERVABLE = SchedulersObservableTransformer(Schedulers.from(value), AndroidSchedulers.mainThread())
                SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_COMPLETABLE = SchedulersCompletableTransformer(Schedulers.from(value), AndroidSchedulers.mainThread())
            }
        }

    /**
     * Reading any of these before the first non-null executor assignment throws
     * UninitializedPropertyAccessException. The apply methods check executor first instead.
     */
    lateinit var SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_COMPLETABLE: SchedulersCompletableTransformer
    lateinit var SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_OBSERVABLE: SchedulersObservableTransformer
    lateinit var SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_SINGLE: SchedulersSingleTransformer

    @JvmStatic
    fun applySchedulersSubscribeOnAsyncObserveOnMainCompletable(): CompletableTransformer {
        // The guard tests executor, not whether the lateinit field has been set.
        return if (executor == null) {
            throw IllegalStateException("Must call setExecutor(executor) before invoking applySchedulersSubscribeOnAsyncObserveOnMainCompletable()")
        } else {
            SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_COMPLETABLE
        }
    }

    @JvmStatic
    fun <T> applySchedulersSubscribeOnAsyncObserveOnMainObservable(): ObservableTransformer<T, T> {
        return if (executor == null) {
            throw IllegalStateException("Must call setExecutor(executor) before invoking applySchedulersSubscribeOnAsyncObserveOnMainObservable()")
        } else {
            // The same instance serves every T through an unchecked cast.
            SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_OBSERVABLE as ObservableTransformer<T, T>
        }
    }

    @JvmStatic
    fun <T> applySchedulersSubscribeOnAsyncObserveOnMainSingle(): SingleTransformer<T, T> {
        return if (executor == null) {
            throw IllegalStateException("Must call setExecutor(executor) before invoking applySchedulersSubscribeOnAsyncObserveOnMainSingle()")
        } else {
            SCHEDULERS_TRANSFORMER_SUBSCRIBE_ASYNC_OBSERVE_MAIN_SINGLE as SingleTransformer<T, T>
        }
    }

    @JvmStatic
    fun <T> applySchedulersSubscribeOnMainObserveOnMainObservable(): ObservableTransformer<T, T> {
        // Returns mainTransformer, which does not use the executor, yet the executor guard still
        // applies.
        return if (executor == null) {
            throw IllegalStateException("Must call setExecutor(executor) before invoking applySchedulersSubscribeOnMainObserveOnMainObservable()")
        } else {
            mainTransformer as ObservableTransformer<T, T>
        }
    }
}
