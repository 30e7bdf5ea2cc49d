/*
 * Base proxy whose init does nothing; the client proxy overrides it.
 */
package dev.norsaza.gtbsolver;

public class CommonProxy {
    public void init() { /* server-side no-op */ }
}
