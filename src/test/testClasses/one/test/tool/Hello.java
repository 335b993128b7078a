package test.tool;

/**
 * Loaded by ClassPathLoaderTest from ./testClasses/one; the class it uses, HelloHelper, is in
 * ./testClasses/two, so it resolves only through the loader's path list.
 */
public class Hello {
    public String toString() {
        // Throws NoClassDefFoundError when the loader cannot reach HelloHelper's folder.
        return new HelloHelper().getHello();
    }
}
