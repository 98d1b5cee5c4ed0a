/*
 * Combines a request description with a parser for its response body.
 */
package com.ralsadex.mie.launcher.basehttp;

public interface ParsingRequest extends RequestSpec, ResponseParser {
}
