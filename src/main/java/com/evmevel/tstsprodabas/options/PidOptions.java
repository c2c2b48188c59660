/*
 * Simple XML mapping of a PidOptions element with optional ver and Wadh attributes and an optional
 * nested Opts element; strict = false lets unknown content be skipped when reading.
 */
package com.evmevel.tstsprodabas.options;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PidOptions", strict = false)
public class PidOptions {

    @Attribute(name = "ver", required = false)
    public String version;

    @Element(name = "Opts", required = false)
    public ResourceStrings opts;

    @Attribute(name = "Wadh", required = false)
    public String wadh;
}
