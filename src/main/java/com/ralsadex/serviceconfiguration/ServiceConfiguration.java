/*
 * Singleton registry that maps each setting key to its value class and holds the parsed value
 * objects by class. The constructor lists the six setting classes and calls each one's static
 * getKey by reflection to build the key-to-class map. init must run first: it stores the
 * application context, which the provider and request code read back through getContext, and then
 * hands every stored string to ConfigurationAnalysis. Parsed values are stored with addValue and
 * read back by key with getValue or by class with getVaule.
 */
package com.ralsadex.serviceconfiguration;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceConfiguration {
    private static int INIT_NUMBER = 6;
    private Context mContext;
    /**
     * Maps each setting key to its value class and is filled once in the constructor; a class
     * whose getKey call fails is left out.
     */
    private Map<String, Class<? extends AConfigurationValue>> mKeyMap;
    /**
     * Holds the value objects keyed by their class, so getValue needs two lookups: key to class,
     * then class to object.
     */
    private Map<Class<?>, Object> mServiceConfigurationMap;
    private List<Class<? extends AConfigurationValue>> mAConfigurationValueList = new ArrayList();

    public interface RequestCallBack {
        void onLoadfinished(ServiceConfigurationInfo serviceConfigurationInfo);
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialisation makes that happen once.
     */
    private static class ServiceConfigurationProduce {
        private static ServiceConfiguration instance = new ServiceConfiguration();
    }

    private ServiceConfiguration() {
        this.mAConfigurationValueList.add(OpenAds.class);
        this.mAConfigurationValueList.add(UpdateCycle.class);
        this.mAConfigurationValueList.add(ConfigurationUpdateCycle.class);
        this.mAConfigurationValueList.add(GooglePlusUrl.class);
        this.mAConfigurationValueList.add(FacebookLinkUrl.class);
        this.mAConfigurationValueList.add(HiboostStyle.class);
        this.mKeyMap = new HashMap(this.mAConfigurationValueList.size());
        for (Class<? extends AConfigurationValue> next : this.mAConfigurationValueList) {
            try {
                // getKey is static, so invoke takes null as its receiver; for OpenAds the returned
                // key is the OPEN_ADS constant.
                this.mKeyMap.put((String) next.getDeclaredMethod("getKey", new Class[0]).invoke(null, new Object[0]), next);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            }
        }
        // Starts empty; it fills only as addValue is called.
        this.mServiceConfigurationMap = new HashMap(this.mAConfigurationValueList.size());
    }

    /**
     * For each registered key, reads its stored string (empty if never saved) and hands the key
     * and text to ConfigurationAnalysis.
     */
    private void initInner() {
        for (Map.Entry next : this.mKeyMap.entrySet()) {
            String str = (String) next.getKey();
            Class cls = (Class) next.getValue();
            try {
                // Calling getKey again yields the same key that the map entry already holds.
                String str2 = (String) cls.getDeclaredMethod("getKey", new Class[0]).invoke(null, new Object[0]);
                ConfigurationAnalysis.addServicesConfiguration(str2, ServiceConfigurationProvider.getValue(str2));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            }
        }
    }

    public static ServiceConfiguration getInstance() {
        return ServiceConfigurationProduce.instance;
    }

    public void init(Context context) {
        // Must be set before initInner, because ServiceConfigurationProvider reads the context
        // through getContext.
        this.mContext = context.getApplicationContext();
        initInner();
    }

    Context getContext() {
        return this.mContext;
    }

    Class<?> getClass(String str) {
        return this.mKeyMap.get(str);
    }

    <T extends AConfigurationValue> void addValue(String str, T t) {
        // A key that is not registered maps to a null class, so its value is stored under the
        // HashMap null key.
        this.mServiceConfigurationMap.put(this.mKeyMap.get(str), t);
    }

    public void request() {
        // Sends the request with no extra parameter and no callback; received entries still go to
        // ConfigurationAnalysis.
        ServiceConfigurationRequest.request(null, null);
    }

    public void request(String str, RequestCallBack requestCallBack) {
        ServiceConfigurationRequest.request(str, requestCallBack);
    }

    public Object getValue(String str) {
        // Returns null when the key is not registered or no value has been added for it yet.
        return this.mServiceConfigurationMap.get(this.mKeyMap.get(str));
    }

    public <T> T getVaule(Class<T> cls) {
        // Looks up by exact class, such as UpdateCycle.class; Class.cast passes null through when
        // nothing is stored.
        return cls.cast(this.mServiceConfigurationMap.get(cls));
    }
}
