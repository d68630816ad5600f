/*
 * One-method callback interface that the result-handling classes here implement.
 */
package unnamed;

/** Receives what a screen started for a result hands back: the ActivityResult of the launch. */
public interface ResultCallback {
    Object invokeSuspend(Object result);
}
