// Stand-in for RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.3 (the version built
// against) dropped for Completable.Transformer while rxlifecycle 0.6.1's bindUntilEvent and
// bindToLifecycle still implement it; the old name is the new type, as RxJava 1.1.10 had it.
package rx;

public interface Completable$CompletableTransformer extends Completable.Transformer {
}
