/*
 * Turns a raw stored or received string into a setting's typed value.
 */
package com.ralsadex.serviceconfiguration;

interface ConfigurationValueAnalysis<T> {
    T AnalysisValue(String str);
}
