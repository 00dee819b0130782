// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2core), which no registry
// here serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2core;

/**
 * Callback that receives the result of an asynchronous Fetch call, on the main thread.
 */
public interface Func<R> {
    void call(R result);
}
