/*
 * Stand-in for a deployed bean's home in an EJB container (see ContainerContextFactory):
 * each create() gives a new instance of the bean class.
 */
package ejbcontainer;

import com.hp.soap.ejb.Home;

public class BeanHome implements Home {

    private Class mBeanClass;

    public BeanHome(Class beanClass) {
        mBeanClass = beanClass;
    }

    public Object create() throws Exception {
        return mBeanClass.newInstance();
    }
}
