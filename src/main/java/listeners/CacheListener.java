/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package listeners;

public interface CacheListener {}
