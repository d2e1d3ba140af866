// Stand-in for RxHttp's ProgressT: download progress of a request whose result is a T.
package rxhttp.wrapper.entity;

public class ProgressT<T> extends Progress {
    public ProgressT(int progress, long currentSize, long totalSize) {
        super(progress, currentSize, totalSize);
    }
}
