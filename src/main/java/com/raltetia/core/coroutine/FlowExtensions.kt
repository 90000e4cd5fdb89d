package com.raltetia.core.coroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * Buffers events by [intervalMs] or [maxSize], whichever comes first.
 *
 * Emits a list containing the buffered events either when the [intervalMs] time has elapsed or
 * when the [maxSize] number of events have been collected.
 * Note: If time elapses before any events were collected, an empty list will not be emitted.
 */
fun <T> Flow<T>.chunk(
    intervalMs: Long,
    maxSize: Int,
): Flow<List<T>> = channelFlow {
    coroutineScope {
        val upstreamCollection = Job()
        // The producer buffers at most maxSize items and suspends when full, so one drain can take
        // everything buffered.
        val upstream = produce(capacity = maxSize) {
            this@chunk.collect {
                channel.send(it)
            }
            // The select waits on this Job, which completes only after upstream finishes sending,
            // so the final drain sees every item.
            upstreamCollection.complete()
        }

        while (true) {
            // true while chunking should go on, false once the upstream has completed
            val keepChunking = select<Boolean> {
                upstreamCollection.onJoin {
                    // Draining after completion flushes leftovers, then stops the loop.
                    val chunk = upstream.drainAll(maxSize = maxSize)
                    if (chunk.isNotEmpty()) {
                        this@channelFlow.send(chunk)
                    }
                    false
                }
                onTimeout(intervalMs) {
                    val chunk = upstream.drainAll(maxSize = maxSize)
                    if (chunk.isNotEmpty()) {
                        this@channelFlow.send(chunk)
                    }
                    true
                }
            }
            if (!keepChunking) break
        }
    }
}

// drain all elements on a best effort basis
private fun <T> ReceiveChannel<T>.drainAll(
    accumulator: MutableList<T> = mutableListOf(),
    maxSize: Int,
): List<T> {
    while (accumulator.size != maxSize) {
        val result = tryReceive()
        if (result.isSuccess) {
            accumulator.add(result.getOrThrow())
        } else {
            // An empty channel fails without a cause and ends the drain; a channel closed with a
            // cause rethrows it.
            result.exceptionOrNull()?.let { throw it }
            break
        }
    }
    return accumulator
}
