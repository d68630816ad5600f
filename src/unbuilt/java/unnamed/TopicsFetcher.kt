/*
 * Requests ad topics from Android's TopicsManager and converts them to the app's own result type.
 * The request comes from the overridable buildRequest. The call suspends until the callback
 * resumes it, then copies each topic's id, taxonomy version and model version.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsFetcher(val topicsManager: TopicsManager) {

    /**
     * Ignores the input and builds a default request; subclasses may override.
     */
    open fun buildRequest(input: TopicsInput): GetTopicsRequest {
        return TopicsRequestBuilder.applyDefaults(TopicsRequestBuilder.newBuilder()).build()
    }

    open suspend fun getTopics(input: TopicsInput): TopicsResult {
        val request = buildRequest(input)
        val topicsResponse = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(request, OutcomeConsumer(2), ContinuationCallback(continuation))
        }
        return TopicsResult(topicsResponse.topics.map {
            Topic2(
                topicId = it.topicId,
                taxonomyVersion = it.taxonomyVersion,
                modelVersion = it.modelVersion)
        })
    }
}
