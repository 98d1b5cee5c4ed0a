package com.ralsadex.tw.tw;

/**
 * Creates the objects of the paths under one root segment (its prefix); TWDataManager keeps one
 * provider per prefix.
 */
public abstract class TWObjectProvider {

    private final String mPrefix;

    protected TWObjectProvider(String prefix) {
        mPrefix = prefix;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public abstract TWObject createObject(TWPath path);
}
