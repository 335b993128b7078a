package test.tool;

/**
 * Loaded by ClassPathLoaderTest from ./testClasses/two, for Hello in ./testClasses/one.
 */
public class HelloHelper {
    public String getHello() {
        // Hello.toString() returns exactly this text.
        return "hello";
    }
}
