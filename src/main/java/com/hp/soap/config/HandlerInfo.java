package com.hp.soap.config;

import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.Handler;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;

import java.util.Properties;

/**
 * Registration record for one URL: the handler class, its init parameters and a lazily built
 * instance.
 */
public class HandlerInfo {
    private String mRegisteredURL;
    private Class mHandlerClass;
    private Properties mInitParameters;
    private Handler mInstance;

    public HandlerInfo(String url, Class handlerClass, Properties initParameters) {
        mHandlerClass = handlerClass;
        mInitParameters = initParameters;
        mRegisteredURL = url;
    }

    public Class getHandlerClass() {
        return mHandlerClass;
    }

    public Properties getInitParameters() {
        return mInitParameters;
    }

    /**
     * The first call creates and initialises a single instance, which later calls reuse. A
     * Discoverable handler learns its URL before init. If init throws, mInstance stays unset and
     * a later call tries again.
     */
    public Handler getInstance()
        throws InstantiationException, IllegalAccessException, HandlerInitializationException {
        if (mInstance == null) {
            Handler instance = (Handler) mHandlerClass.newInstance();
            if (instance instanceof com.hp.soap.handlerAPI.Discoverable)
                ((Discoverable) instance).setRegisteredURLFragment(mRegisteredURL);
            HandlerConfig handlerConfig = new HandlerConfig(mInitParameters);
            instance.init(handlerConfig);
            mInstance = instance;
        }
        return mInstance;
    }

    public String getRegisteredURL() {
        return mRegisteredURL;
    }

}
