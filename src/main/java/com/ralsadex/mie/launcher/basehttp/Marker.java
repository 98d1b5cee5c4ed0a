/*
 * Declares an empty interface with no methods; implementing it adds no behavior.
 */
package com.ralsadex.mie.launcher.basehttp;

public interface Marker {

}
