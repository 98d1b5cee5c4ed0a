package com.ralsadex.serviceconfiguration;

import java.lang.reflect.Constructor;

/**
 * Turns a configuration key and its text into the typed value class registered for the key, which
 * ServiceConfiguration then serves, and keeps the text for the next start. Unknown keys are ignored.
 */
class ConfigurationAnalysis {

    static void addServicesConfiguration(String key, String value) {
        ServiceConfiguration configuration = ServiceConfiguration.getInstance();
        Class<?> cls = configuration.getClass(key);
        if (cls == null) {
            return;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(String.class);
            configuration.addValue(key, (AConfigurationValue) constructor.newInstance(value));
            ServiceConfigurationProvider.setValue(key, value == null ? "" : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
