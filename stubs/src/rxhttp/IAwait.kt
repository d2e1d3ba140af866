// Stand-in for RxHttp's IAwait: a built request that is sent when awaited.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
