// Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer, which RxJava 1.3 (in the build)
// names rx.Completable.Transformer: rxlifecycle 0.6.1, built on RxJava 1.1, links against the old
// name whenever a screen binds to its lifecycle (bindToLifecycle, bindUntilEvent).
package rx;

public interface Completable$CompletableTransformer extends Completable.Transformer {
}
