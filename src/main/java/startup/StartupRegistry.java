package startup;

/**
 * Marks that the Cashfree services were set up at app start. CashfreeCoreContentProvider sets
 * instance, under this class's lock, once both payment services are initialised; null means
 * initialisation has not run (or was turned off in the manifest).
 */
public final class StartupRegistry {
    public static StartupRegistry instance;
}
