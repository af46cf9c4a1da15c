package app.stats.base.core.api.app;

/**
 * The stats module's service (no lifecycle of its own).
 */
public interface Logger2 {
}
