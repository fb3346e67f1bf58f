package storagebase;

/**
 * Base of the classes that name where the app keeps its log files (their paths are constants of
 * the subclasses).
 */
public abstract class BaseLogStorage {
}
