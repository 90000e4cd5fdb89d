/*
 * Checks that chunk cuts a flow into lists of at most maxSize and emits the short remainder once
 * upstream completes: 1 to 5 with size 2 give [1,2], [3,4], [5].
 */
package com.raltetia.core.coroutine

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowExtensionsTest {
    @Test
    fun chunksByMaxSizeAndFlushesTheRestWhenUpstreamEnds() = runBlocking {
        val chunks = flowOf(1, 2, 3, 4, 5).chunk(intervalMs = 10, maxSize = 2).toList()
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), chunks)
    }
}
