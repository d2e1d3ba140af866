// Stand-in for RxHttp's coroutine extensions (toParser, toDownload); requests run on Dispatchers.IO.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.callback.OutputStreamFactory
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser
import kotlin.coroutines.CoroutineContext

fun <T> IRxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        newCall().execute().use { parser.onParse(it) }
    }
}

fun <T> IRxHttp.toDownload(
    osFactory: OutputStreamFactory<T>,
    context: CoroutineContext? = null,
    progress: (suspend (ProgressT<T>) -> Unit)? = null
): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        newCall().execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusCodeException(response)
            val body = response.body!!
            val total = body.contentLength()
            val result = osFactory.getResult(response)
            var done = 0L
            var last = -1
            osFactory.openStream(result).use { out ->
                body.byteStream().use { input ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (progress != null && percent != last) {
                            last = percent
                            val p = ProgressT<T>(percent, done, total)
                            if (context == null) progress(p) else withContext(context) { progress(p) }
                        }
                    }
                }
            }
            result
        }
    }
}
