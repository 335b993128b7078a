/*
 * Overrides helloMethod, so the getHello inherited from NonStaticTarget returns goodbye.
 */
package test.handler;

public class NonStaticTargetContradictor extends NonStaticTarget {

    public NonStaticTargetContradictor() {
        super();
    }
    
    public String helloMethod()
    {
        return "goodbye";
    }
}
