/*
 * Holds one typed setting, parsed once in the constructor by the subclass's AnalysisValue.
 */
package com.ralsadex.serviceconfiguration;

abstract class AConfigurationValue<T> implements ConfigurationValueAnalysis<T> {
    T value;

    AConfigurationValue(String str) {
        this.value = AnalysisValue(str);
    }

    public T getValue() {
        return this.value;
    }
}
