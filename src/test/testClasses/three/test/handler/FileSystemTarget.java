package test.handler;

/**
 * Loaded from ./testClasses/three only (ClassPathLoaderTest, and RPCHandlerTest through a
 * registration's classPath); its superclass comes from the server's own class path.
 */
public class FileSystemTarget extends NonStaticTarget {
}
